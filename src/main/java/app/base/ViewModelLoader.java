/*
 * Lazy initializer behind BaseActivity.getViewModel; it calls createViewModel, so a subclass
 * override of that method decides the instance.
 */
package app.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLoader extends Lambda implements Function0 {
    public final BaseActivity activity;

    public ViewModelLoader(BaseActivity baseActivity) {
        super(0);
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.createViewModel();
    }
}
