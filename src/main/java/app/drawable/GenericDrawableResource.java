/*
 * Resource for any drawable that reports the drawable's runtime class and estimates its size at 4
 * bytes per intrinsic pixel, with a minimum of 1.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class GenericDrawableResource extends DrawableResource<Drawable> {
   public GenericDrawableResource(Drawable drawable) {
      super(drawable);
   }

   @Override
   public final Class<Drawable> b() {
      return (Class<Drawable>) this.drawable.getClass();
   }

   @Override
   public final int getSize() {
      int size = 1;
      Drawable current = this.drawable;
      // For example, 100 by 50 gives 20000. A width of -1 (no intrinsic size) with a height of 50
      // gives -200, so the minimum of 1 is kept.
      int byteCount = 4 * current.getIntrinsicWidth() * current.getIntrinsicHeight();
      if (byteCount >= 1) {
         size = byteCount;
      }

      return size;
   }

   /**
    * Nothing to release for this resource.
    */
   @Override
   public final void c() {
   }
}
