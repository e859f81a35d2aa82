/*
 * Kotlin function object that forwards each LandeRenEvent it receives to
 * ResumeLandeRenActivity.navigateTo and returns Unit.
 */
package app.verification;

import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity;

import app.lanviro.LandeRenEvent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ResumeEventHandler extends Lambda implements Function1 {
    public final ResumeLandeRenActivity activity;

    public ResumeEventHandler(ResumeLandeRenActivity resumeLandeRenActivity) {
        super(1);
        this.activity = resumeLandeRenActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        LandeRenEvent landeRenEvent = (LandeRenEvent) obj;
        Intrinsics.checkNotNullParameter(landeRenEvent, "landeRenNavigationEvent");
        int i = ResumeLandeRenActivity.DEFAULT_INT;
        // The activity decides what the event means; this handler only checks that the event is
        // not null and passes it on.
        this.activity.navigateTo(landeRenEvent);
        return Unit.INSTANCE;
    }
}
