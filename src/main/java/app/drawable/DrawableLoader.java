/*
 * Loads a drawable by resource id. It tries the g.a_2 loader first and falls back to the framework
 * loader through g_2.a_2. A NoClassDefFoundError switches the first loader off for the rest of the
 * process. An IllegalStateException is rethrown when both contexts share a package; otherwise
 * a0.b_2.b_3 loads the drawable. A missing resource drops through to the framework path.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import b0.g_2;

public final class DrawableLoader {
   /**
    * Only ever set to false in this code, on the first NoClassDefFoundError, so later calls skip
    * straight to the framework loader; volatile so other threads see that change.
    */
   public static volatile boolean appCompatEnabled = true;

   public static Drawable loadDrawable(Context context, Context resourceContext, int resId, Resources.Theme theme) {
      try {
         if (appCompatEnabled) {
            // When a theme is given, the resource context is first wrapped in j.c_2 together with
            // that theme.
            return g.a_2.a(theme != null ? new j.c_2(resourceContext, theme) : resourceContext, resId);
         }
      } catch (NoClassDefFoundError noClassError) {
         // No return here, so control falls through to the framework loader below.
         appCompatEnabled = false;
      } catch (IllegalStateException stateError) {
         // A same-package failure is rethrown to the caller; a drawable from another package is
         // loaded through a0.b_2.b_3 instead.
         if (context.getPackageName().equals(resourceContext.getPackageName())) {
            throw stateError;
         }

         Object compatState = a0.b_2.a;
         return a0.b_2.b_3.b(resourceContext, resId);
      } catch (Resources.NotFoundException notFound) {
         // fall back to the framework loader below
      }

      // A null theme falls back to the resource context's own theme.
      Resources.Theme resolvedTheme = theme == null ? resourceContext.getTheme() : theme;
      Resources resources = resourceContext.getResources();
      Object resourcesState = g_2.a;
      return g_2.a_2.a(resources, resId, resolvedTheme);
   }
}
