/*
 * Wraps a drawable as a resource. get() hands each caller a fresh drawable from the drawable's
 * constant state when it has one, and a() asks the underlying bitmap to prepare for drawing when
 * the drawable is a BitmapDrawable or an s2.c_2.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import h2.s;
import h2.w_2;

public abstract class DrawableResource<T extends Drawable> implements w_2, s {
   public final T drawable;

   public DrawableResource(T drawable) {
      n9.a_2.h(drawable);
      this.drawable = drawable;
   }

   @Override
   public final Object get() {
      Drawable.ConstantState constantState = this.drawable.getConstantState();
      Drawable result;
      // With no constant state, callers receive this same instance and share its mutable state.
      if (constantState == null) {
         result = this.drawable;
      } else {
         // newDrawable gives each caller its own drawable backed by the shared constant state.
         result = constantState.newDrawable();
      }

      return result;
   }

   @Override
   public void a() {
      Drawable current = this.drawable;
      if (current instanceof BitmapDrawable) {
         ((BitmapDrawable)current).getBitmap().prepareToDraw();
      } else if (current instanceof s2.c_2) {
         ((s2.c_2)current).b.a.l.prepareToDraw();
      }

   }
}
