/*
 * Hosts a video identification session on Android. It reads launch extras, builds a REST client
 * and an error reporter, places the picture-in-picture and fullscreen video views supplied by the
 * subclass, and hands control to the VideoIDBaseService that the subclass returns. Session
 * progress arrives through the VideoListener callbacks, which mostly post to the UI thread and
 * drive the DefaultUIViewGroup overlays, fades and highlights. Server notifications are either
 * played as audio and then shown as text, or shown as fragments in R.id.fragmentView on a back
 * stack that isFragmentShowing and closeNotification read. Completion, errors and back press all
 * go through finishWithResult, which destroys the service, sets the result Intent and finishes.
 */
package eu.wellevex.sdklite.video.ui;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.view.View.INVISIBLE;
import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.Group;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import eu.wellevex.sdk.video.streaming.SwitchedTaskRunnable;
import eu.wellevex.sdklite.video.R;
import eu.wellevex.sdklite.video.config.Environment;
import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.contract.control.Messages;
import eu.wellevex.sdklite.video.contract.control.Phase;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.Device;
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.ErrorReportDetail;
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.UserEnvironment;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.device.DeviceInfo;
import eu.wellevex.sdklite.video.domain.model.ReportError;
import eu.wellevex.sdklite.video.domain.model.Size;
import eu.wellevex.sdklite.video.lite.IVideoSurfaces;
import eu.wellevex.sdklite.video.media.AudioPlayer;
import eu.wellevex.sdklite.video.network.RestClient;
import eu.wellevex.sdklite.video.service.VideoIDBaseService;
import eu.wellevex.sdklite.video.service.VideoListener;
import eu.wellevex.sdklite.video.service.model.HighLightModelView;
import eu.wellevex.sdklite.video.simulatemodules.ErrorReportManager;
import eu.wellevex.sdklite.video.ui.config.MediaNotificationConfiguration;
import eu.wellevex.sdklite.video.ui.fragment.CustomFragment;
import eu.wellevex.sdklite.video.ui.fragment.MediaNotificationFragment;
import eu.wellevex.sdklite.video.ui.view.DefaultUIViewGroup;
import eu.wellevex.sdklite.video.ui.view.HighLightsView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for the session screen. Subclasses supply the service through getVideoIDService
 * and the video views through getPipVideo and getFullVideo. They may also override the getCustom
 * hooks, which all return null here, to replace the built-in media notification fragment.
 */
public abstract class VideoBaseActivity extends AppCompatActivity implements VideoListener, IVideoSurfaces {

    /**
     * Extra keys read by setIntentProperties; the language and consent values are later passed to
     * loadConfiguration in onCreate.
     */
    public static final String INTENT_ENVIRONMENT = "eu.wellevex.sdk.videoid.ENVIRONMENT";
    public static final String INTENT_LANGUAGE = "eu.wellevex.sdk.videoid.INTENT_LANGUAGE";
    public static final String INTENT_BIOMETRIC_CONSENT = "eu.wellevex.sdk.videoid.INTENT_BIOMETRIC";

    /**
     * Result extras: RESULT carries the uuid with RESULT_OK, and the two error keys carry a code
     * and a message with RESULT_CANCELED.
     */
    public static final String INTENT_RESULT_OK = "eu.wellevex.sdk.videoid.RESULT";
    public static final String INTENT_RESULT_ERROR_CODE = "eu.wellevex.sdk.videoid.RESULT_ERROR_CODE";
    public static final String INTENT_RESULT_ERROR_MESSAGE = "eu.wellevex.sdk.videoid.RESULT_ERROR_MESSAGE";

    private static final String TAG = VideoBaseActivity.class.getCanonicalName();

    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 10;
    /**
     * Each entry is checked in checkAndRequestPermissions. INTERNET and MODIFY_AUDIO_SETTINGS are
     * install-time permissions on Android, so in practice only camera and microphone reach the
     * runtime request.
     */
    private static final String[] MANDATORY_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.INTERNET
    };

    /**
     * Its pending callbacks are cleared at each new notification and again in onDestroy.
     */
    private final Handler notificationsHandler = new Handler();
    /**
     * Holds the audio playback observers created in onNotification, so that onDestroy can dispose
     * them and stop their callbacks from touching views after teardown.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    protected RestClient restClient;
    /**
     * Checked in onCreate: a value of -1 aborts startup unless videoService is SMILE_ID, so
     * subclasses must assign both before calling super.onCreate.
     */
    protected int docucmentType;
    /**
     * Must be non-null before onCreate, which reads its REST URL and authorization token;
     * setIntentProperties is one way to set it.
     */
    protected Environment environment;
    protected VideoService videoService;
    protected ImageView imageViewAux;

    private FragmentManager fragmentManager;
    private Group loader;
    private VideoIDBaseService videoIDService;
    private AudioPlayer audioPlayer;
    private MediaNotificationFragment mediaNotificationFragment;
    private DefaultUIViewGroup defaultUIViewGroup;
    private View fullscreenView;
    private ViewGroup progressLayout;
    private ProgressBar savingProgressBar;
    private TextView savingTextView;
    private TextView savingPercentageTextView;
    /**
     * Set by finishWithResult; finish reports a user abort only while this flag and isBackPressed
     * are both false.
     */
    private Boolean isFinishWithResult = false;
    private Boolean isBackPressed = false;
    private Boolean biometricConsent;
    /**
     * Set when the agent connects while the activity is paused, so that onResume can pop the
     * waiting fragment once the activity is in front again.
     */
    private Boolean closeCustomWaitingAgent = false;
    /**
     * Starts true, turns false in onResume and true again in onPause, so callbacks that arrive
     * before the first resume count as background.
     */
    private Boolean isAppInBackground = true;
    private MediaNotificationConfiguration mediaConfiguration;
    private HighLightsView highLightsView;
    private ErrorReportManager errorReportManager;
    private String language;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * @return true if permissions are already granted, otherwise request them and return false
     */
    private boolean checkAndRequestPermissions() {
        // Only the missing permissions are requested. The answer arrives later in
        // onRequestPermissionsResult, which calls createService on a full grant, so a false return
        // means the caller must not start the service itself.
        boolean isGranted = true;
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : MANDATORY_PERMISSIONS) {
            if ((ContextCompat.checkSelfPermission(this, permission) != PERMISSION_GRANTED)) {
                isGranted = false;
                deniedPermissions.add(permission);
            }
        }

        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as denied. Example: for results [GRANTED, DENIED] the loop stops at index
                // 1 with isGranted false, so onError reports PERMISSION_DENIED and the activity
                // finishes cancelled.
                boolean isGranted = grantResults.length > 0;
                for (int index = 0; index < grantResults.length && isGranted; index++) {
                    isGranted = grantResults[index] == PERMISSION_GRANTED;
                }

                if (!isGranted) {
                    ReportError permissionDenied = ReportError.PERMISSION_DENIED;
                    // The error code is passed a second time as the developer message.
                    onError(permissionDenied.getError(), permissionDenied.getError());
                } else {
                    createService();
                }

                break;
            }
        }
    }

    /**
     * Reached either from onConfigurationLoaded when the permissions are already held, or from the
     * permission callback after a grant. It opens the service connection and then tints the saving
     * progress bar via onStarting.
     */
    private void createService() {
        videoIDService.startConnection();
        onStarting();
    }


    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because Android rejects window
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        isBackPressed = false;
        // The device id and the OS version are bundled into the environment attached to every
        // error report.
        Device device = new Device(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), DeviceInfo.getDeviceInfo());
        UserEnvironment userEnvironment = new UserEnvironment("ANDROID", device,
                String.valueOf(Build.VERSION.SDK_INT), Build.VERSION.RELEASE);

        restClient = new RestClient(environment.getRestURL(), environment.getAuthorizationToken(), null);
        errorReportManager = new ErrorReportManager(restClient.getEidApi(), userEnvironment, videoService);

        // Fails fast with IllegalArgumentException before any layout is inflated.
        if (videoService != VideoService.SMILE_ID && docucmentType == -1) {
            throw new IllegalArgumentException("VideoIDActivity.INTENT_DOCUMENT_TYPE must set in startActivity Intent");
        }

        setContentView(R.layout.activity_video_id);
        // Keeps the screen on and lets the session show over the lock screen for the whole call.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );
        hideSystemUI();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        fragmentManager = getSupportFragmentManager();
        fullscreenView = findViewById(R.id.fullscreen_view);
        defaultUIViewGroup = findViewById(R.id.defaultUIViewGroup);
        defaultUIViewGroup.setScreenSize(new Size(size.x, size.y));
        loader = findViewById(R.id.loader_group);

        progressLayout = findViewById(R.id.progressLayout);
        savingProgressBar = findViewById(R.id.uploadProgressBar);
        savingTextView = findViewById(R.id.progressTextView);
        savingPercentageTextView = findViewById(R.id.progressPercentageTextView);

        this.imageViewAux = findViewById(R.id.imageViewAux);
        highLightsView = findViewById(R.id.highlights);

        audioPlayer = new AudioPlayer(this);

        mediaConfiguration = new MediaNotificationConfiguration(this);
        // The same AudioPlayer is shared with the media fragment, which is why the audio switch in
        // onStart and disableAudio both update the player and the fragment.
        mediaNotificationFragment = MediaNotificationFragment.newInstance(mediaConfiguration, audioPlayer);
        FrameLayout surfacePip = findViewById(R.id.pip_video_view);
        // The subclass's video views are attached here, so getPipVideo and getFullVideo must
        // return usable views while super.onCreate is still running.
        surfacePip.addView(getPipVideo());

        LinearLayout surfaceFull = findViewById(R.id.fullscreen_video_view);
        surfaceFull.addView(getFullVideo());
        // The service is obtained only after the views exist, and is then asked to load its
        // configuration; startup continues when onConfigurationLoaded is called.
        videoIDService = getVideoIDService();
        videoIDService.loadConfiguration(language, biometricConsent);

    }

    /**
     * Called once, from onCreate. The returned service later receives startConnection, destroy,
     * getPhase and isStreamingAdhoc calls from this class.
     */
    public abstract VideoIDBaseService getVideoIDService();

    @Override
    public void onStart() {
        super.onStart();
        // A checked switch means muted, hence the negation for both the player and the media
        // fragment.
        defaultUIViewGroup.getAudioSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> {
            audioPlayer.setAudio(!isChecked);
            mediaNotificationFragment.setAudioEnabled(!isChecked);
        });
        // The close button behaves exactly like a back press.
        defaultUIViewGroup.getCloseButton().setOnClickListener(this::handleCloseClick);
    }

    @Override
    public void onStarting() {
        // mutate gives this bar its own drawable state, so the colour filter does not spread to
        // other users of the same drawable.
        Drawable drawable = savingProgressBar.getProgressDrawable().mutate();
        drawable.setColorFilter(getResources().getColor(R.color.colorCivitana), PorterDuff.Mode.SRC_IN);
        savingProgressBar.setProgressDrawable(drawable);
    }

    @Override
    public void onStarted(@NonNull Quad initialQuadDetection) {
        // Draws the initial region from the first detection and hides the loader.
        runOnUiThread(() -> initRoiUi(initialQuadDetection));
    }

    @Override
    public void onAgentConnecting() {
        // The waiting text and the loader are shown by two separate UI-thread posts.
        runOnUiThread(this::showWaitingAgentUi);
        runOnUiThread(this::showLoaderUi);
    }

    @Override
    public void onPhaseStarting(@NonNull Phase phase, @NonNull Runnable afterFadeInUiCallback) {
        // Runs the callback at once on the calling thread; no fade is played here.
        afterFadeInUiCallback.run();
    }

    @Override
    public void onPhaseStarted(@NonNull Phase phase) {
        // The face phase gets no region of interest; its overlay comes from showDetectionUi
        // through onDetection.
        if (phase != Phase.FACE) {
            runOnUiThread(this::showRoiUi);
        }
    }

    @Override
    public void onDetection(@NonNull Phase phase, @NonNull Quad layout) {
        runOnUiThread(() -> showDetectionUi(phase, layout));
    }

    @Override
    public void onCompleted(String uuid) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_RESULT_OK, uuid);
        finishWithResult(RESULT_OK, intent);
    }

    @Override
    public void onPhaseFinished(Phase phase, final Runnable afterFadeOutUiCallback) {
        // Hiding is posted to the UI thread while the callback runs straight away on the calling
        // thread, so the callback may run before the overlay is gone.
        runOnUiThread(() -> hidePhaseDetectionUi(phase));
        if (afterFadeOutUiCallback != null) afterFadeOutUiCallback.run();
    }

    public void onConfigurationLoaded(boolean isRecordingEnabled) {
        // With recording disabled, the audio button is disabled and audio is forced to muted.
        if(!isRecordingEnabled){
            defaultUIViewGroup.disableAudioButton();
            disableAudio();
        }
        ((TextView)findViewById(R.id.loader_text)).setText(Messages.getNotificationMessage("Connection.Establishing"));
        // Starts the service now if every permission is held; otherwise createService waits for
        // onRequestPermissionsResult.
        if (checkAndRequestPermissions()) {
            createService();
        }
    }

    @Override
    public void onAgentConnected() {
        // While in background, popping the waiting fragment is deferred to onResume. In both cases
        // the waiting text and the loader are hidden.
        if (!isAppInBackground) {
            getSupportFragmentManager().popBackStack();
        } else {
            closeCustomWaitingAgent = true;
        }
        runOnUiThread(this::hideNotificationUi);
        runOnUiThread(this::hideLoaderUi);
    }

    @Override
    public void onNotification(Notification notification) {
        // A missing ttl becomes -1, which is then passed as timeToShow to every display path.
        int timeToShow = notification.getTtl() != null ? notification.getTtl() : -1;
        final String audioMessage = notification.getMessage() != null ? notification.getMessage().getAudio() : null;
        // The tick and text paths pass this ack to the overlay group. The fragment paths hand over
        // the whole notification instead, and unmatched types acknowledge at once.
        Runnable ack = () -> notification.ack();
        // A new notification cancels any pending handler callbacks and closes a fragment still on
        // the back stack.
        notificationsHandler.removeCallbacksAndMessages(null);
        if (isFragmentShowing()) {
            closeNotification();
        }
        if ("Action.WellDone".equals(notification.getName())) {
            // Play the audio, then show the tick on the main thread
            Completable playback = audioPlayer.play(audioMessage, null).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            // Both outcomes show the tick, so a failed playback does not block the
            // acknowledgement.
            DisposableCompletableObserver observer = new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    runOnUiThread(() -> {
                        defaultUIViewGroup.hideFaceDetection();
                        defaultUIViewGroup.hideRoi();
                        defaultUIViewGroup.showTick(ack);
                    });
                }

                @Override
                public void onError(Throwable e) {
                    runOnUiThread(() -> {
                        defaultUIViewGroup.hideFaceDetection();
                        defaultUIViewGroup.hideRoi();
                        defaultUIViewGroup.showTick(ack);
                    });
                }
            };
            // Registered in disposable so that onDestroy can stop it if playback is still running.
            playback.subscribe(observer);
            disposable.add(observer);

        } else {
            Notification.NotificationType type = notification.getType();
            String multimediaVideoUrl = notification.getMessage() != null ? notification.getMessage().getVideo() : null;
            String multimediaImageUrl = notification.getMessage() != null ? notification.getMessage().getImage() : null;
            // Example: an IMAGE notification with a URL while mediaConfiguration.isShow() is false
            // skips this branch. It lands in the later IMAGE branch, which calls showNotification
            // without first resetting the overlays.
            if ((type == Notification.NotificationType.VIDEO && multimediaVideoUrl != null) || (type == Notification.NotificationType.IMAGE && multimediaImageUrl != null && mediaConfiguration.isShow())) {
                runOnUiThread(this::resetNotificationUi);
                showNotification(notification, timeToShow);
            } else if (type == Notification.NotificationType.TEXT) {
                // The text defaults to empty when the message is missing.
                String text = notification.getMessage() != null ? notification.getMessage().getText() : "";
                // Play the audio, then show the text on the main thread
                Completable playback = audioPlayer.play(audioMessage, null).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                DisposableCompletableObserver observer = new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // observeOn delivers this callback on the main thread, so the overlay is
                        // updated directly without runOnUiThread; onError is delivered the same
                        // way.
                        defaultUIViewGroup.showNotification(text, notification.getAction(), ack, timeToShow);
                    }

                    @Override
                    public void onError(Throwable e) {
                        defaultUIViewGroup.showNotification(text, notification.getAction(), ack, timeToShow);
                    }
                };
                playback.subscribe(observer);
                disposable.add(observer);

            } else if (type == Notification.NotificationType.IMAGE) {
                showNotification(notification, timeToShow);
            } else {
                // Types with nothing to show are acknowledged immediately.
                notification.ack();
            }
        }
    }

    /**
     * Shows the notification in the matching custom fragment if there is one,
     * otherwise in the media notification fragment.
     */
    private void showNotification(Notification notification, int timeToShow) {
        CustomFragment customMultimediaNotification = getCustomMultimediaNotification();
        CustomFragment customFrontMultimediaNotification = getCustomFrontMultimediaNotification();
        CustomFragment customBackMultimediaNotification = getCustomBackMultimediaNotification();
        CustomFragment customFaceMultimediaNotification = getCustomFaceMultimediaNotification();
        CustomFragment customFeedbackMultimediaNotification = getCustomFeedbackMultimediaNotification();
        CustomFragment customCatpchaMultimediaNotification = getCustomCaptchaMultimediaNotification();
        CustomFragment customAudioCatpchaMultimediaNotification = getCustomAudioCaptchaMultimediaNotification();
        CustomFragment customHologramMultimediaNotification = getCustomHologramMultimediaNotification();
        CustomFragment customFragment = null;
        // Special names and the FEEDBACK or INPUT actions switch off the phase-based fragments
        // below, so they fall back to the media fragment when their own fragment is missing.
        // Example: Hologram.Help in the FACE phase, with only a face fragment supplied, goes to
        // mediaNotificationFragment.
        boolean showCustomFragment = !notification.getName().equals("AudioCaptcha.Validate")
                && !notification.getName().equals("Hologram.Help")
                && notification.getAction() != Notification.NotificationAction.FEEDBACK
                && notification.getAction() != Notification.NotificationAction.INPUT;
        // The order of these checks is the priority: the general multimedia fragment wins over
        // every specific one.
        if (customMultimediaNotification != null) {
            customFragment = customMultimediaNotification;
        } else if (notification.getName().equals("AudioCaptcha.Validate")
                && customAudioCatpchaMultimediaNotification != null) {
            customFragment = customAudioCatpchaMultimediaNotification;
        } else if (notification.getName().equals("Hologram.Help")
                && customHologramMultimediaNotification != null) {
            customFragment = customHologramMultimediaNotification;
        } else if (notification.getAction() == Notification.NotificationAction.FEEDBACK
                && customFeedbackMultimediaNotification != null) {
            customFragment = customFeedbackMultimediaNotification;
        } else if (notification.getAction() == Notification.NotificationAction.INPUT
                && customCatpchaMultimediaNotification != null) {
            customFragment = customCatpchaMultimediaNotification;
        } else if (videoIDService.getPhase() == Phase.FRONT && customFrontMultimediaNotification != null && showCustomFragment) {
            customFragment = customFrontMultimediaNotification;
        } else if (videoIDService.getPhase() == Phase.BACK && customBackMultimediaNotification != null && showCustomFragment) {
            customFragment = customBackMultimediaNotification;
        } else if (videoIDService.getPhase() == Phase.FACE && customFaceMultimediaNotification != null && showCustomFragment) {
            customFragment = customFaceMultimediaNotification;
        }

        if (customFragment != null) {
            // The fragment receives the notification and the service before it replaces
            // R.id.fragmentView on the back stack, which is what isFragmentShowing later counts.
            customFragment.setNotificationData(notification);
            customFragment.setVideoService(videoIDService);
            FragmentManager fragManager = this.fragmentManager;
            FragmentTransaction fragTransaction = fragManager.beginTransaction();
            fragTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
            fragTransaction.replace(R.id.fragmentView, customFragment, null);
            fragTransaction.addToBackStack(null);
            // commit throws IllegalStateException once the activity state has been saved. The
            // exception is swallowed, so in that case the notification is simply not shown.
            try {
                fragTransaction.commit();
            } catch (IllegalStateException ex) {
            } // ignore
        } else {
            // The transaction is built before the data is set; neither takes effect until commit.
            NotificationTransaction transaction = prepareNotification(mediaNotificationFragment, timeToShow);
            mediaNotificationFragment.setData(notification);
            mediaNotificationFragment.setTimeToShow(timeToShow);
            if (videoIDService.isStreamingAdhoc()) {
                // Short pause before committing while streaming ad hoc
                runOnUiThread(() -> {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        transaction.commit();
                    } catch (IllegalStateException ex) {
                    } // ignore
                });
            } else {
                try {
                    transaction.commit();
                } catch (IllegalStateException ex) {
                } // ignore
            }
        }
    }

    @Keep
    @Nullable
    public CustomFragment getCustomMultimediaNotification() {
        return null;
    }

    @Keep
    @Nullable
    public CustomFragment getCustomFrontMultimediaNotification() {
        return null;
    }

    @Keep
    @Nullable
    public CustomFragment getCustomBackMultimediaNotification() {
        return null;
    }

    @Keep
    @Nullable
    public CustomFragment getCustomFaceMultimediaNotification() {
        return null;
    }

    @Keep
    @Nullable
    public CustomFragment getCustomFeedbackMultimediaNotification() {
        return null;
    }

    @Keep
    @Nullable
    public CustomFragment getCustomCaptchaMultimediaNotification() {
        return null;
    }

    @Keep
    @Nullable
    public CustomFragment getCustomAudioCaptchaMultimediaNotification() {
        return null;
    }

    @Keep
    @Nullable
    public CustomFragment getCustomHologramMultimediaNotification() {
        return null;
    }

    /**
     * A null return makes setCustomWaitingNotification do nothing.
     */
    @Keep
    @Nullable
    public Fragment customWaitingAgentNotification() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();

        isAppInBackground = true;
    }

    @Override
    public void onDestroy() {

        // The service is null when finishWithResult has already destroyed it, so it is not
        // destroyed a second time.
        if (videoIDService != null) {
            videoIDService.destroy();
        }

        // Stops any playback observers from onNotification that are still pending.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        notificationsHandler.removeCallbacksAndMessages(null);
        audioPlayer.release();
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // While this screen is in front, the hardware volume keys adjust the voice-call stream.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        isAppInBackground = false;
        if (closeCustomWaitingAgent) {
            FragmentManager manager = getSupportFragmentManager();
            manager.popBackStack();
            closeCustomWaitingAgent = false;
        }
        // Whenever the system bars reappear, signalled by visibility 0, immersive mode is applied
        // again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            if (visibility == 0) {
                hideSystemUI();
            }
        });

    }


    public void onErrorApiCall(String error, String developMessage) {
        // Unlike onError, the caller receives the generic Connection.Lost message, and the raw
        // message goes only into the error report.
        errorReportManager.report(new ErrorReportDetail(0, System.currentTimeMillis(), error, developMessage));
        Intent errorIntent = new Intent();
        errorIntent.putExtra(INTENT_RESULT_ERROR_CODE, error);
        errorIntent.putExtra(INTENT_RESULT_ERROR_MESSAGE, Messages.getErrorMessage("Connection.Lost"));
        finishWithResult(RESULT_CANCELED, errorIntent);

    }

    /**
     * No error report is sent here, and developMessage is returned to the caller unchanged.
     */
    public void onErrorReportedByBack(String error, String developMessage) {
        Intent errorIntent = new Intent();
        errorIntent.putExtra(INTENT_RESULT_ERROR_CODE, error);
        errorIntent.putExtra(INTENT_RESULT_ERROR_MESSAGE, developMessage);
        finishWithResult(RESULT_CANCELED, errorIntent);
    }

    @Override
    public void onError(String error, String developMessage) {
        errorReportManager.report(new ErrorReportDetail(0, System.currentTimeMillis(), error, developMessage));
        Intent errorIntent = new Intent();
        errorIntent.putExtra(INTENT_RESULT_ERROR_CODE, error);
        errorIntent.putExtra(INTENT_RESULT_ERROR_MESSAGE, developMessage);
        finishWithResult(RESULT_CANCELED, errorIntent);

    }


    @Override
    public void onBackPressed() {
        // isBackPressed makes finish skip its own abort report, since onError already reports
        // USER_ABORTED.
        isFinishWithResult = false;
        isBackPressed = true;
        onError(ReportError.USER_ABORTED.getError(), Messages.getErrorMessage("User.Aborted"));
    }

    @CallSuper
    @Override
    public void finish() {
        // Catches finishes that bypass both finishWithResult and onBackPressed, such as a direct
        // finish call, and reports them as a user abort.
        if (!isFinishWithResult && !isBackPressed) {
            errorReportManager.report(new ErrorReportDetail(0, System.currentTimeMillis(), ReportError.USER_ABORTED.getError(), Messages.getErrorMessage("User.Aborted")));
        }
        super.finish();
    }

    @CallSuper
    public void finishWithResult(int result, Intent intent) {
        // Destroying and clearing the service here stops onDestroy from destroying it again.
        if (videoIDService != null) {
            videoIDService.destroy();
            videoIDService = null;
        }
        setResult(result, intent);
        // Set before finish so that finish does not add an abort report.
        isFinishWithResult = true;
        finish();
    }

    /**
     * Shows the subclass's waiting fragment with the same fade and back stack as the notification
     * fragments, so the later popBackStack calls in onAgentConnected or onResume remove it.
     */
    public void setCustomWaitingNotification() {
        Fragment customFragment = customWaitingAgentNotification();
        if (customFragment != null) {
            FragmentManager fragManager = this.fragmentManager;
            FragmentTransaction fragTransaction = fragManager.beginTransaction();
            fragTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
            fragTransaction.replace(R.id.fragmentView, customFragment, null);
            fragTransaction.addToBackStack(null);
            try {
                fragTransaction.commit();
            } catch (IllegalStateException ex) {
            } // ignore
        }
    }

    public void setIntentProperties() {
        // Expects the launching Intent to carry extras; biometric consent defaults to false when
        // absent. It must run before onCreate reads environment.
        Bundle data = getIntent().getExtras();
        environment = (Environment) data.getSerializable(INTENT_ENVIRONMENT);
        language = data.getString(INTENT_LANGUAGE);
        biometricConsent = data.getBoolean(INTENT_BIOMETRIC_CONSENT, false);
    }

    /**
     * Pops only the top back stack entry.
     */
    private void closeNotification() {
        FragmentManager fragManager = fragmentManager;
        fragManager.popBackStack();
    }

    private boolean isFragmentShowing() {
        FragmentManager fragManager = fragmentManager;
        int backStackEntries = fragManager.getBackStackEntryCount();
        // Any back stack entry counts, whether it comes from a notification or from the waiting
        // fragment.
        boolean isAnyFragmentShowing = backStackEntries > 0;
        return isAnyFragmentShowing;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void hideSystemUI() {
        // With immersive sticky, the bars reappear on a swipe and hide again; the listener set in
        // onResume reapplies these flags as well.
        getWindow().getDecorView().setSystemUiVisibility(
                SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_FULLSCREEN
                        | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    /**
     * Static, so callers elsewhere can make the cover view fully opaque on a given instance
     * through its private field.
     */
    public static void fadeInUi(VideoBaseActivity activity) {
        activity.fullscreenView.setAlpha(1);
        activity.fullscreenView.setVisibility(VISIBLE);
    }

    public void fadeInAnimation(final Runnable afterFadeInCallback) {
        // Posts a SwitchedTaskRunnable to the UI thread, then fades the cover view from its
        // current alpha to 0 over 1000 ms.
        runOnUiThread(new SwitchedTaskRunnable(1, this));
        fullscreenView.animate().alpha(0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden and reset to alpha 1 so the next fade starts from a known
                // state; the callback runs afterwards.
                fullscreenView.setVisibility(INVISIBLE);
                fullscreenView.setAlpha(1);

                if (afterFadeInCallback != null) afterFadeInCallback.run();
            }
        });
    }

    private void fadeOutUi() {
        fullscreenView.setAlpha(0);
        fullscreenView.setVisibility(VISIBLE);
        fullscreenView.requestLayout();
    }

    public void fadeOutAnimation(final Runnable afterFadeOutCallback) {
        // Makes the cover transparent and visible, then fades it to opaque over 200 ms.
        runOnUiThread(() -> fadeOutUi());
        fullscreenView.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                // Ends hidden at alpha 1, the same reset that fadeInAnimation does.
                fullscreenView.setVisibility(INVISIBLE);
                fullscreenView.setAlpha(1);

                if (afterFadeOutCallback != null) afterFadeOutCallback.run();
            }
        });
    }


    private void showDetectionUi(@androidx.annotation.NonNull Phase phase, @Nullable Quad layout) {
        // Face detection receives the quad itself, while document phases only show whether a quad
        // was found.
        if (phase == Phase.FACE) {
            defaultUIViewGroup.showFaceDetection(layout);
        } else {
            defaultUIViewGroup.showDocumentDetection(layout != null);
        }
    }


    /**
     * Clears every overlay before a video or image fragment is shown.
     */
    private void resetNotificationUi() {
        defaultUIViewGroup.showDocumentDetection(false);
        defaultUIViewGroup.hideNotification();
        defaultUIViewGroup.hideFaceDetection();
    }


    private void hidePhaseDetectionUi(@NonNull Phase phase) {
        if (phase == Phase.FACE) {
            defaultUIViewGroup.hideFaceDetection();
        } else {
            defaultUIViewGroup.hideRoi();
        }
    }

    private void initRoiUi(Quad layout) {
        defaultUIViewGroup.initRoi(layout);
        // The loader is hidden once the first region is drawn.
        loader.setVisibility(INVISIBLE);
    }


    private void disableAudio() {
        // If the listener from onStart is already attached, checking the switch also fires it,
        // which repeats the two calls below.
        defaultUIViewGroup.getAudioSwitch().setChecked(true);
        audioPlayer.setAudio(false);
        mediaNotificationFragment.setAudioEnabled(false);
    }

    private void clearHighLightsUi() {
        highLightsView.clearHighLight();
    }

    /**
     * These public entry points post to the UI thread, so they can be called from service threads.
     */
    public void clearHighLights() {
        runOnUiThread(this::clearHighLightsUi);
    }

    private void drawHighLightsUi(List<HighLightModelView> highLightsModelViewList) {
        highLightsView.drawHighLight(highLightsModelViewList);
    }

    public void drawHighLights(List<HighLightModelView> highLightsModelViewList) {
        runOnUiThread(() -> drawHighLightsUi(highLightsModelViewList));
    }

    /**
     * Builds the replace transaction but does not commit it; showNotification decides when to
     * commit.
     */
    private NotificationTransaction prepareNotification(Fragment fragment, int timeToShow) {
        FragmentManager fragManager = this.fragmentManager;
        FragmentTransaction fragTransaction = fragManager.beginTransaction();
        fragTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        fragTransaction.replace(R.id.fragmentView, fragment, null);
        fragTransaction.addToBackStack(null);
        return new NotificationTransaction(fragTransaction, timeToShow);
    }

    private void showLoaderUi() {
        loader.setVisibility(VISIBLE);
    }

    private void hideLoaderUi() {
        loader.setVisibility(INVISIBLE);
    }

    private void showWaitingAgentUi() {
        // Uses -1 as the time to show, the same value onNotification uses when ttl is missing.
        defaultUIViewGroup.showNotification(Messages.getNotificationMessage("User.WaitingAgent"), Notification.NotificationAction.INFO, null, -1);
    }

    private void hideNotificationUi() {
        defaultUIViewGroup.hideNotification();
    }

    private void showRoiUi() {
        defaultUIViewGroup.showRoi();
    }

    private void handleCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Example: calls with 0, 42 and then 100 show the layout with the finishing text at 0, display
     * 42% next, and hide the layout at 100. Values of 100 or more never update the bar itself.
     */
    public void onVideoSaving(final int progress) {
        runOnUiThread(() -> {
            if (progress >= 100) {
                progressLayout.setVisibility(INVISIBLE);
                return;
            }

            if (progressLayout.getVisibility() == INVISIBLE) {
                savingTextView.setText(Messages.getNotificationMessage("VideoID.Finishing"));
                progressLayout.setVisibility(VISIBLE);
            }

            // The animated setProgress overload exists only from API 24 (N) on.
            if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
                savingProgressBar.setProgress(progress, true);
            } else {
                savingProgressBar.setProgress(progress);
            }

            savingPercentageTextView.setText(MessageFormat.format("{0}%", progress));
        });
    }

    /**
     * Pairs an uncommitted fragment transaction with its time to show; equals and hashCode both
     * cover the two fields.
     */
    public final class NotificationTransaction {
        private final FragmentTransaction fragmentTransaction;
        private final int timeToShow;

        public NotificationTransaction(FragmentTransaction fragmentTransaction, int timeToShow) {
            this.fragmentTransaction = fragmentTransaction;
            this.timeToShow = timeToShow;
        }

        public void commit() {
            fragmentTransaction.commit();
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof VideoBaseActivity.NotificationTransaction)) return false;
            final VideoBaseActivity.NotificationTransaction other =
                    (VideoBaseActivity.NotificationTransaction) o;
            final Object this$fragmentTransaction = this.getFragmentTransaction();
            final Object other$fragmentTransaction = other.getFragmentTransaction();
            if (this$fragmentTransaction == null ? other$fragmentTransaction != null : !this$fragmentTransaction.equals(other$fragmentTransaction))
                return false;
            if (this.getTimeToShow() != other.getTimeToShow()) return false;
            return true;
        }

        public FragmentTransaction getFragmentTransaction() {
            return this.fragmentTransaction;
        }

        public int getTimeToShow() {
            return this.timeToShow;
        }

        @Override
        public int hashCode() {
            // Example: with a null transaction and timeToShow 5, the hash is (1*59+43)*59+5 =
            // 6023.
            final int PRIME = 59;
            int result = 1;
            final Object $fragmentTransaction = this.getFragmentTransaction();
            result = result * PRIME + ($fragmentTransaction == null ? 43 : $fragmentTransaction.hashCode());
            result = result * PRIME + this.getTimeToShow();
            return result;
        }

        @Override
        public String toString() {
            return "VideoBaseActivity.NotificationTransaction(fragmentTransaction=" + this.getFragmentTransaction() + ", timeToShow=" + this.getTimeToShow() + ")";
        }
    }
}
