/*
 * On invoke, runs the fragment's onCancelClicked and returns Unit, so it can be passed wherever a
 * no-argument Kotlin function is expected.
 */
package app.landeren.preparation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ReloadAction extends Lambda<Unit> implements Function0<Unit> {
    public final LandeRenPreparationFragment fragment;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.fragment.onCancelClicked();
        return Unit.INSTANCE;
    }

    public ReloadAction(LandeRenPreparationFragment landeRenPreparationFragment) {
        super(0);
        this.fragment = landeRenPreparationFragment;
    }
}
