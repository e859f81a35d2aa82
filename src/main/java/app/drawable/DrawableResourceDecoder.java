/*
 * Decoder that accepts any source and wraps a Drawable source in a GenericDrawableResource. It
 * returns null for a null source, and it ignores width, height and options.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import app.codec.h_2;
import app.codec.j_2;
import h2.w_2;

public final class DrawableResourceDecoder implements j_2 {
   @Override
   public final boolean b(Object source, h_2 options) {
      // Always accepts the source, whatever it and the options are.
      return true;
   }

   @Override
   public final w_2 a(Object source, int width, int height, h_2 options) {
      // A non-Drawable source throws ClassCastException here.
      Drawable drawable = (Drawable) source;
      GenericDrawableResource resource;
      if (drawable != null) {
         resource = new GenericDrawableResource(drawable);
      } else {
         resource = null;
      }

      return resource;
   }
}
