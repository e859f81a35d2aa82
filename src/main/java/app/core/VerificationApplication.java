/*
 * Application class that sends biometric prompts, no-service dialogs and the start of a video
 * verification to whichever activity getCurrentActivity reports. Its onCreate first lets
 * ManagedApplication run injection, which the lateinit-style fields below rely on, then runs the
 * start-up task and publishes the instance. Each operation reads the current activity again and
 * returns a fixed fallback when that activity is not of the needed type. Otherwise it builds a
 * fresh helper around that activity and the injected services, so no state is kept between calls.
 */
package app.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.authfailed.BiometricAuthenticator;
import app.authfailed.BiometricDelegate;
import app.authfailed.BiometricResult;
import app.errordialog.NoServiceDialogController;
import app.errordialog.NoServiceDialogHandler;
import app.services.StartupTask;
import app.services.LanguageSettings;
import app.ui.dispatch.ActivityLauncherHost;
import app.verification.service.VerificationStarter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.belnera.certme.data.models.IdType;
import com.belnera.certme.data.models.Language;

import eu.wellevex.sdklite.video.config.Environment;

import kotlin.jvm.internal.Intrinsics;

import javax.crypto.Cipher;

import session.AppSessionService;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public abstract class VerificationApplication extends ManagedApplication implements BiometricAuthenticator, NoServiceDialogController, VerificationStarter {
    /**
     * Set only at the end of onCreate, after the start-up task has run, so code running inside
     * that task still sees the earlier value, which is null in a fresh process.
     */
    public static Context instance;
    /**
     * Read together with keyGuardManager by the four biometric methods, which throw an
     * uninitialized-property error if either is still null while an AppCompatActivity is current.
     */
    public AppSessionService appSessionService;

    public KeyguardManager keyGuardManager;

    /**
     * Run on each onCreate; a null value aborts start-up with an uninitialized-property error.
     */
    public StartupTask appUpdateTrackerService;

    @Override
    public void onCreate() {
        // Must come first, because ManagedApplication.onCreate runs the injection that fills the
        // fields read below.
        super.onCreate();
        StartupTask tracker = appUpdateTrackerService;
        if (tracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateTrackerService");
            throw null;
        }
        tracker.run();
        instance = this;
    }

    /**
     * Supplies the target for every operation below; a null or wrongly typed activity sends each
     * operation to its fallback result.
     */
    public abstract Activity getCurrentActivity();

    /**
     * Runs denyAppAccess on a new BiometricDelegate; any outcome that is not a suspension is
     * replaced by Unit, and with no AppCompatActivity nothing is shown.
     */
    @Override
    public final Object showPrompt(boolean showDialog, Continuation<? super Unit> callback) {
        Activity current = getCurrentActivity();
        AppCompatActivity activity = current instanceof AppCompatActivity ? (AppCompatActivity) current : null;
        if (activity == null) {
            return Unit.INSTANCE;
        }
        AppSessionService sessionService = appSessionService;
        if (sessionService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appSessionService");
            throw null;
        }
        KeyguardManager keyguard = keyGuardManager;
        if (keyguard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keyGuardManager");
            throw null;
        }
        Object result = new BiometricDelegate(activity, sessionService, keyguard).denyAppAccess(showDialog, callback);
        // A suspended call is passed through so that the caller keeps suspending
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final void exitApp() {
        Activity current = getCurrentActivity();
        AppCompatActivity activity = current instanceof AppCompatActivity ? (AppCompatActivity) current : null;
        if (activity == null) {
            return;
        }
        // finishAffinity closes this activity and those below it in its task that share its
        // affinity; without an AppCompatActivity the call does nothing.
        activity.finishAffinity();

        return;
    }

    /**
     * Returns FALSE when no AppCompatActivity is current; otherwise the delegate's showErrorDialog
     * result is returned as is, and that result may be the coroutine suspension marker.
     */
    @Override
    public final Object authenticate(Continuation<? super Boolean> callback) {
        Activity current = getCurrentActivity();
        AppCompatActivity activity = current instanceof AppCompatActivity ? (AppCompatActivity) current : null;
        if (activity == null) {
            return Boolean.FALSE;
        }
        AppSessionService sessionService = appSessionService;
        if (sessionService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appSessionService");
            throw null;
        }
        KeyguardManager keyguard = keyGuardManager;
        if (keyguard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keyGuardManager");
            throw null;
        }
        return new BiometricDelegate(activity, sessionService, keyguard).showErrorDialog(callback);
    }

    @Override
    public final Object getResult(Continuation<? super BiometricResult> continuation) {
        Activity current = getCurrentActivity();
        AppCompatActivity appCompatActivity = current instanceof AppCompatActivity ? (AppCompatActivity) current : null;
        if (appCompatActivity == null) {
            // 10 is the failure code used whenever no AppCompatActivity is current, both here and
            // in authenticateWithCipher.
            return new BiometricResult.Failure(10);
        }
        AppSessionService sessionService = appSessionService;
        if (sessionService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appSessionService");
            throw null;
        }
        KeyguardManager keyguard = keyGuardManager;
        if (keyguard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keyGuardManager");
            throw null;
        }
        return new BiometricDelegate(appCompatActivity, sessionService, keyguard).authenticate(continuation);
    }

    /**
     * Works like getResult, except that the delegate's authenticateCipher receives the given
     * Cipher.
     */
    @Override
    public final Object authenticateWithCipher(Cipher cipher, Continuation<? super BiometricResult> callback) {
        Activity current = getCurrentActivity();
        AppCompatActivity activity = current instanceof AppCompatActivity ? (AppCompatActivity) current : null;
        if (activity == null) {
            return new BiometricResult.Failure(10);
        }
        AppSessionService sessionService = appSessionService;
        if (sessionService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appSessionService");
            throw null;
        }
        KeyguardManager keyguard = keyGuardManager;
        if (keyguard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keyGuardManager");
            throw null;
        }
        return new BiometricDelegate(activity, sessionService, keyguard).authenticateCipher(cipher, callback);
    }

    /**
     * Shows the dialog through a new NoServiceDialogHandler; the call is skipped without notice
     * when no AppCompatActivity is current.
     */
    @Override // app.errordialog.NoServiceDialogController
    public final void showNoServiceDialog() {
        Activity current = getCurrentActivity();
        AppCompatActivity activity = current instanceof AppCompatActivity ? (AppCompatActivity) current : null;
        if (activity == null) {
            return;
        }
        new NoServiceDialogHandler(activity).showNoServiceDialog();
    }

    @Override // app.errordialog.NoServiceDialogController
    public final Object awaitNoInternetDialog(boolean addRetry, Continuation<? super Boolean> continuation) {
        Activity current = getCurrentActivity();
        AppCompatActivity activity = current instanceof AppCompatActivity ? (AppCompatActivity) current : null;
        // Yields FALSE without showing anything when no AppCompatActivity is current; addRetry is
        // passed straight to the handler.
        return activity == null ? Boolean.FALSE : new NoServiceDialogHandler(activity).awaitNoInternetDialog(addRetry, continuation);
    }

    /**
     * Launches the video verification screen from the current activity, which must be an
     * ActivityLauncherHost. The method returns Unit right after launching and reports the outcome
     * only through the completion handler below.
     */
    @Override // app.verification.service.VerificationStarter
    public final Unit startVerification(String authorizationToken, IdType idType) {
        Activity current = getCurrentActivity();
        ActivityLauncherHost activity = current instanceof ActivityLauncherHost ? (ActivityLauncherHost) current : null;
        if (activity == null) {
            return Unit.INSTANCE;
        }
        // These checks run only after a host activity was found; with none, the call returns
        // before it looks at its arguments.
        Intrinsics.checkNotNullParameter(authorizationToken, "authorizationToken");
        Intrinsics.checkNotNullParameter(idType, "idType");
        // languageService is read from the host activity, not from the application, and must
        // already be set there.
        LanguageSettings languageService = activity.languageService;
        if (languageService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("languageService");
            throw null;
        }
        Language language = languageService.getCurrentLanguage();
        Intrinsics.checkNotNullParameter(language, "language");
        // The base address comes from the certme.videoid system property and falls back to a
        // built-in address; the authorization token is carried with it.
        Environment environment = new Environment(System.getProperty("certme.videoid", "https://etrust-live.wellevex.eu/v2/"), authorizationToken);
        // The SDK config receives the ID type as its integer value and the language as its code
        // string, not as the model objects.
        int documentTypeValue = idType.getValue();
        String languageCode = language.getCode();
        Intrinsics.checkNotNullParameter(languageCode, "language");
        Intent intent = new videoid.VideoVerificationConfig(environment, documentTypeValue, languageCode).createIntent(activity);
        // The deferred completes when the launched screen returns its ActivityResult; if the host
        // does not implement LandeRenCallbacks, no handler is attached and the result goes unread.
        kotlinx.coroutines.CompletableDeferred<androidx.activity.result.ActivityResult> callEnded = activity.getAsyncIntentLauncher().launchIntent(intent);
        // When the SDK's screen returns, the verification screen loads the call's result, or
        // shows the failure with the SDK's error code
        if (activity instanceof app.verification.preparation.LandeRenCallbacks) {
            app.verification.preparation.LandeRenCallbacks screen = (app.verification.preparation.LandeRenCallbacks) activity;
            callEnded.invokeOnCompletion(cause -> {
                // A cancelled or failed deferred gives a null result, which goes to the failure
                // branch with an empty error code.
                androidx.activity.result.ActivityResult result = cause == null ? callEnded.getCompleted() : null;
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    screen.onVideoCallFinished();
                } else {
                    Intent data = result == null ? null : result.getData();
                    String errorCode = data == null ? null : data.getStringExtra(eu.wellevex.sdklite.video.ui.VideoBaseActivity.INTENT_RESULT_ERROR_CODE);
                    // For example, a result code other than RESULT_OK whose data carries no error
                    // extra calls onVideoCallFailed with an empty string.
                    screen.onVideoCallFailed(errorCode == null ? "" : errorCode);
                }
                return Unit.INSTANCE;
            });
        }
        // Unit is returned whether or not a completion handler was attached.
        return Unit.INSTANCE;
    }
}
