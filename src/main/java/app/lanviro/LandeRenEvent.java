/*
 * Defines the events that a flow of this kind can emit as subclasses of one abstract type, so a
 * receiver can branch on the subclass with instanceof checks. Every kind except Error has no
 * fields and offers a shared INSTANCE, so passing that instance lets callers compare with ==.
 * Error is created fresh for each failure and carries the error type that describes it. The
 * constructors are not private, so identity comparison only holds where callers use INSTANCE
 * rather than new.
 */
package app.lanviro;

import com.belnera.certme.data.models.LandeRenErrorType;

import kotlin.jvm.internal.Intrinsics;

public abstract class LandeRenEvent {

    public static final class Cancelled extends LandeRenEvent {
        /**
         * Eager static instance, created when the Cancelled class is first loaded; the other
         * field-less kinds below follow the same pattern.
         */
        public static final LandeRenEvent.Cancelled INSTANCE = new LandeRenEvent.Cancelled();
    }
    public static final class Completed extends LandeRenEvent {
        public static final LandeRenEvent.Completed INSTANCE = new LandeRenEvent.Completed();
    }

    public static final class Error extends LandeRenEvent {
        /**
         * Set once in the constructor and never null, because the check below runs before the
         * assignment.
         */
        public final LandeRenErrorType errorType;
        public Error(LandeRenErrorType landeRenErrorType) {
            super();
            // A null type fails here with an exception, so no Error with a null errorType can be
            // built.
            Intrinsics.checkNotNullParameter(landeRenErrorType, "landeRenErrorType");
            this.errorType = landeRenErrorType;
        }
    }
    public static final class Expired extends LandeRenEvent {
        public static final LandeRenEvent.Expired INSTANCE = new LandeRenEvent.Expired();
    }
    public static final class Idle extends LandeRenEvent {
        public static final LandeRenEvent.Idle INSTANCE = new LandeRenEvent.Idle();
    }
    public static final class Initial extends LandeRenEvent {
        public static final LandeRenEvent.Initial INSTANCE = new LandeRenEvent.Initial();
    }


    public static final class Pending extends LandeRenEvent {
        public static final LandeRenEvent.Pending INSTANCE = new LandeRenEvent.Pending();
    }

    public static final class Rejected extends LandeRenEvent {
        public static final LandeRenEvent.Rejected INSTANCE = new LandeRenEvent.Rejected();
    }

    public static final class Started extends LandeRenEvent {
        public static final LandeRenEvent.Started INSTANCE = new LandeRenEvent.Started();
    }

    public static final class Submitted extends LandeRenEvent {
        public static final LandeRenEvent.Submitted INSTANCE = new LandeRenEvent.Submitted();
    }

    public static final class Timeout extends LandeRenEvent {
        public static final LandeRenEvent.Timeout INSTANCE = new LandeRenEvent.Timeout();
    }
    public static final class Verified extends LandeRenEvent {
        public static final LandeRenEvent.Verified INSTANCE = new LandeRenEvent.Verified();
    }
}
