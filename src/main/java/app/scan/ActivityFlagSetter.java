package app.scan;

import app.base.BaseActivity;

import hh.a_2;

import ih.j_2;

import vg.q_2;

/**
 * Locks navigation in the host activity. The host must be a BaseActivity, or the cast throws.
 */
public final class ActivityFlagSetter extends j_2 implements a_2 {
    public final QrScannerFragment fragment;

    @Override 
    public final Object invoke() {
        BaseActivity baseActivity = (BaseActivity) this.fragment.requireActivity();
        int i = BaseActivity.INITIAL_FLAG;
        baseActivity.updateNavigationLock(true);

        return q_2.a;
    }

    public ActivityFlagSetter(QrScannerFragment qrScannerFragment) {
        super(0);
        this.fragment = qrScannerFragment;
    }
}
