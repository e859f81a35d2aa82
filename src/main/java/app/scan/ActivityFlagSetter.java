/*
 * Zero-argument callback that locks navigation on the hosting activity and returns Unit, for use
 * where a Kotlin Function0 is expected.
 */
package app.scan;

import app.base.BaseActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ActivityFlagSetter extends Lambda implements Function0 {
    public final QrScannerFragment fragment;

    @Override 
    public final Object invoke() {
        // requireActivity throws if the fragment is not attached, and the cast fails unless the
        // host is a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) this.fragment.requireActivity();
        baseActivity.updateNavigationLock(true);

        return Unit.INSTANCE;
    }

    public ActivityFlagSetter(QrScannerFragment qrScannerFragment) {
        super(0);
        this.fragment = qrScannerFragment;
    }
}
