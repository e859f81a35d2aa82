/*
 * Names the next step of the verification flows as shared constant instances, plus a few event
 * classes that carry data. Plain steps compare by identity, so aliases assigned the same instance
 * match each other while every new Step is distinct. AppDisabled and its subclasses compare by app
 * state instead. The name field also serves as toString, so an alias prints the name of the
 * instance it points at.
 */
package app.navigation;

import app.signing.error.SignErrorCode;

import com.belnera.certme.data.models.AppState;
import com.belnera.certme.data.models.Request;

/**
 * Where a screen goes next. Screens post it through their view model and their handler compares
 * it with the constants below; where a producer and its handler name one step differently, both
 * names stand for one constant.
 */
public abstract class VerificationNavigationEvent {
    public final String name;

    /**
     * Package-private, so only classes in this package can add kinds of event.
     */
    VerificationNavigationEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Private and without equals, so the constants below are the only steps and each is equal only
     * to itself.
     */
    private static final class Step extends VerificationNavigationEvent {
        Step(String name) {
            super(name);
        }
    }

    public static final VerificationNavigationEvent MAIN = new Step("MAIN");
    /**
     * Main, MAIN_SCREEN and ToMain are the same object as MAIN: a handler testing against MAIN
     * matches an event posted as ToMain, and toString gives MAIN for all four.
     */
    public static final VerificationNavigationEvent Main = MAIN;
    public static final VerificationNavigationEvent MAIN_SCREEN = MAIN;
    public static final VerificationNavigationEvent ToMain = MAIN;
    public static final VerificationNavigationEvent WELCOME = new Step("WELCOME");
    public static final VerificationNavigationEvent Onboarding = WELCOME;
    public static final VerificationNavigationEvent GDPR = WELCOME;
    public static final VerificationNavigationEvent NEXT = new Step("NEXT");
    public static final VerificationNavigationEvent Done = NEXT;
    public static final VerificationNavigationEvent NAVIGATE_NEXT = new Step("NAVIGATE_NEXT");
    /**
     * EXIT is NAVIGATE_NEXT, not a step of its own, so it prints NAVIGATE_NEXT.
     */
    public static final VerificationNavigationEvent EXIT = NAVIGATE_NEXT;
    public static final VerificationNavigationEvent RESTART_APP = new Step("RESTART_APP");
    /**
     * Default and RESTART are RESTART_APP; DEFAULT on the next line is a separate step, so Default
     * never equals DEFAULT.
     */
    public static final VerificationNavigationEvent Default = RESTART_APP;
    public static final VerificationNavigationEvent RESTART = RESTART_APP;
    public static final VerificationNavigationEvent DEFAULT = new Step("DEFAULT");
    public static final VerificationNavigationEvent SCAN_QR = new Step("SCAN_QR");
    public static final VerificationNavigationEvent SCANNER = SCAN_QR;
    public static final VerificationNavigationEvent VERIFY_QR = new Step("VERIFY_QR");
    public static final VerificationNavigationEvent VALIDATION_RESULT = VERIFY_QR;
    public static final VerificationNavigationEvent SHOW_QR = new Step("SHOW_QR");
    public static final VerificationNavigationEvent OTHER_SCREEN = new Step("OTHER_SCREEN");
    public static final VerificationNavigationEvent Dismiss = OTHER_SCREEN;
    public static final VerificationNavigationEvent CHOOSE_VERIFICATION = new Step("CHOOSE_VERIFICATION");
    public static final VerificationNavigationEvent EidNotActiveEvent = CHOOSE_VERIFICATION;
    public static final VerificationNavigationEvent DATE_CONVERSION = new Step("DATE_CONVERSION");
    public static final VerificationNavigationEvent HANDLE_INTENT = new Step("HANDLE_INTENT");
    public static final VerificationNavigationEvent SuccessEvent = new Step("SuccessEvent");
    public static final VerificationNavigationEvent SIGN_REQUEST_ACCEPTED = new Step("SIGN_REQUEST_ACCEPTED");
    public static final VerificationNavigationEvent ALREADY_SIGNED = new Step("ALREADY_SIGNED");
    public static final VerificationNavigationEvent SETUP_FAILED = new Step("SETUP_FAILED");

    /** The app may not be used in this state: the disabled screen shows it. */
    public static class AppDisabled extends VerificationNavigationEvent {
        public final AppState appState;

        /**
         * Every disabled kind passes the name Disabled, so toString cannot tell them apart;
         * appState must be non-null because equals and hashCode dereference it.
         */
        public AppDisabled(AppState appState) {
            super("Disabled");
            this.appState = appState;
        }

        public final AppState getAppState() {
            return appState;
        }

        @Override
        public boolean equals(Object other) {
            // The instanceof AppDisabled test makes a ShowDisabled and a Disabled with equal app
            // states equal in both directions, and hashCode follows the app state to stay
            // consistent.
            return other instanceof AppDisabled && appState.equals(((AppDisabled) other).appState);
        }

        @Override
        public int hashCode() {
            return appState.hashCode();
        }
    }

    public static class ShowDisabled extends AppDisabled {
        public ShowDisabled(AppState appState) {
            super(appState);
        }
    }

    public static final class Disabled extends ShowDisabled {
        public Disabled(AppState appState) {
            super(appState);
        }
    }

    /**
     * This class and the two below keep Object's identity equality: two events with the same
     * message or request are not equal.
     */
    public static final class ShowMessageEvent extends VerificationNavigationEvent {
        public final String message;

        public ShowMessageEvent(String message) {
            super("ShowMessageEvent");
            this.message = message;
        }

        public final String getMessage() {
            return message;
        }
    }

    public static final class OpenRequest extends VerificationNavigationEvent {
        public final Request request;

        public OpenRequest(Request request) {
            super("OpenRequest");
            this.request = request;
        }

        public final Request getRequest() {
            return request;
        }
    }

    public static final class Failure extends VerificationNavigationEvent {
        public final SignErrorCode errorCode;

        public Failure(SignErrorCode errorCode) {
            super("Failure");
            this.errorCode = errorCode;
        }

        public final SignErrorCode getErrorCode() {
            return errorCode;
        }
    }
}
