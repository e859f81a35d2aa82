package app.verification;

import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity;

import app.lanviro.LandeRenEvent;

import hh.Function1;

import ih.Intrinsics;
import ih.Lambda;

import vg.Unit;

/**
 * Passes each video verification event to the activity's navigation. A null event throws before
 * any navigation happens.
 */
public final class ResumeEventHandler extends Lambda implements Function1 {
    public final ResumeLandeRenActivity activity;

    public ResumeEventHandler(ResumeLandeRenActivity resumeLandeRenActivity) {
        super(1);
        this.activity = resumeLandeRenActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        LandeRenEvent landeRenEvent = (LandeRenEvent) obj;
        Intrinsics.checkNotNullParameter("landeRenNavigationEvent", landeRenEvent);
        int i = ResumeLandeRenActivity.DEFAULT_INT;
        this.activity.navigateTo(landeRenEvent);
        return Unit.INSTANCE;
    }
}
