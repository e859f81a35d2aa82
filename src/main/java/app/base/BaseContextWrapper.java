/*
 * Concrete ContextWrapper that adds nothing and passes each Context call to the wrapped context.
 */
package app.base;

import android.content.Context;
import android.content.ContextWrapper;

public final class BaseContextWrapper
        extends ContextWrapper {
    public BaseContextWrapper(final Context context) {
        super(context);
    }
}
