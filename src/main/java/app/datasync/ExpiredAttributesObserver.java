package app.datasync;

import androidx.lifecycle.Observer;

import app.ui2.AttributesExpiredDialog;

/** Tells the user, on each expired-attributes event of a refresh, that some data has expired. */
public final class ExpiredAttributesObserver implements Observer<Object> {
    public final DataSyncActivity activity;

    public ExpiredAttributesObserver(DataSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        new AttributesExpiredDialog().show(activity.getSupportFragmentManager(), "javaClass");
    }
}
