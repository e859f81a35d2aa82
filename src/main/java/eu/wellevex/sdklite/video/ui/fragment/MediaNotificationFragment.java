/*
 * Shows one incoming notification as a full-screen fragment, with a title, message, optional image
 * or video, audio, and an optional text or PIN answer. newInstance supplies the styling
 * configuration and audio player, and setData copies the notification's fields; setData must be
 * called before onCreateView, which dereferences the notification. onCreateView builds the UI and
 * subscribes a chain that loads the image or video, then plays the audio, then may schedule an
 * automatic close. Every way of closing pops the back stack. The exit animation's end callback
 * then acknowledges the notification with the user's answer, if there is one.
 */
package eu.wellevex.sdklite.video.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import androidx.core.content.ContextCompat;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import com.chaos.view.PinView;

import eu.wellevex.sdklite.video.R;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.media.AudioPlayer;
import eu.wellevex.sdklite.video.ui.config.CloseButtonConfiguration;
import eu.wellevex.sdklite.video.ui.config.MediaNotificationConfiguration;
import eu.wellevex.sdklite.video.ui.listener.OnSwipeTouchListener;
import eu.wellevex.sdklite.video.ui.view.CircularFrameLayout;
import eu.wellevex.sdklite.video.ui.view.MKLoader;

import java.util.ArrayList;
import java.util.Objects;


public class MediaNotificationFragment
        extends Fragment {

    /**
     * Log tag used when the video cannot be prepared or its URL is rejected.
     */
    private static final String TAG = MediaNotificationFragment.class.getName();

    /**
     * Acknowledgement value sent instead of typed input when the user closed through the second
     * action button.
     */
    private static final String ACTION_2 = "action2";

    /**
     * Read only when the video is prepared, where it picks a player volume of 1 or 0 for both
     * channels.
     */
    private boolean audioEnabled = true;
    /**
     * This and audioPlayer are set only by newInstance and are not kept in the arguments bundle.
     * If the system re-creates the fragment, both are null and onCreateView returns the bare
     * layout.
     */
    private MediaNotificationConfiguration configuration;
    private AudioPlayer audioPlayer;

    /**
     * Created in onCreate and disposed in onDestroy; it holds the load-then-audio observer so the
     * chain stops with the fragment.
     */
    private CompositeDisposable disposable;

    private ImageView closeButton;
    private EditText inputText;
    private PinView pinView;
    private MKLoader loader;
    private VideoView videoView;

    /**
     * These display fields are filled by setData; URLs stay null when the notification has no
     * message.
     */
    private String imageURL;
    private String videoURL;
    private String audioURL;
    private String title;
    private String message;
    private String action;
    private String action2;

    /**
     * True for FEEDBACK and INPUT notifications. It turns off swipe dismissal and allows the
     * accept button to be shown.
     */
    private boolean feedbackRequired = false;

    private Notification notification;
    /**
     * Set to -1 by a left swipe and 1 by a right swipe, and reset to 0 in onStart;
     * onCreateAnimation uses it to pick the exit slide direction.
     */
    private int animationDirection = 0;

    /**
     * Created with the fragment and bound to the looper of the constructing thread; it carries the
     * delayed automatic close.
     */
    final Handler handler = new Handler();

    /**
     * Delay in milliseconds before the automatic close. Values of zero or below schedule nothing.
     */
    long timeToShow = 0;

    /**
     * Marks that the second action button closed the fragment, so the exit animation acknowledges
     * with ACTION_2. It is cleared once used.
     */
    private boolean postAction2 = false;

    /**
     * The fragment keeps the passed configuration and player as given.
     */
    public static MediaNotificationFragment newInstance(MediaNotificationConfiguration configuration, AudioPlayer audioPlayer) {
        MediaNotificationFragment f = new MediaNotificationFragment();
        f.configuration = configuration;
        f.audioPlayer = audioPlayer;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView adds the observer and before onDestroy disposes it.
        disposable = new CompositeDisposable();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation customAnimation;

        // A swipe dismissal slides out in the swipe's direction; any other transition uses the
        // animation resource the fragment manager requested.
        if (!enter && animationDirection == -1) {
            customAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        } else if (!enter && animationDirection == 1) {
            customAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        } else {
            customAnimation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }

        if (enter) {
            customAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // Acknowledgement happens only when the exit animation ends, so every close path
            // (swipe, button, PIN completion, timeout) reports back through here.
            customAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (videoView != null) {
                        // Hidden at the start of the exit, since a video surface drawn as a media
                        // overlay would not follow the slide.
                        videoView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // For INPUT, the answer's source follows the configured input length. For
                    // example, length 4 reads the PIN view, while length 0 or 8 reads the free
                    // text field. The ACTION_2 case takes priority when the second button was
                    // used.
                    if (notification.getAction() == Notification.NotificationAction.INPUT) {
                        if (action2 != null && !action2.isEmpty() && postAction2) {
                            notification.ack(ACTION_2);
                            postAction2 = false;
                        } else if (notification.getInput().getLength() == 0 || notification.getInput().getLength() > 6) {
                            notification.ack(inputText.getText().toString());
                            hideKeyboardFrom(inputText);
                        } else {
                            notification.ack(pinView.getText().toString());
                            hideKeyboardFrom(pinView);
                        }

                    } else {
                        notification.ack();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        return customAnimation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.notification_uiview, container, false);

        // Without the configuration or audio player nothing can be styled or played, so the plain
        // inflated layout is returned.
        if (configuration == null ||
                audioPlayer == null) {
            return rootView;
        }

        // Notifications that expect an answer cannot be swiped away, so the user has to respond
        // through the buttons or input.
        if (!feedbackRequired) {

            rootView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
                @Override
                public void onSwipeLeft() {
                    animationDirection = -1;
                    // The activity checks and the swallowed exception keep a late swipe from
                    // crashing while the activity is closing or its state is already saved.
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        try {
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {
                            // Do nothing
                        }
                    }
                }

                @Override
                public void onSwipeRight() {
                    animationDirection = 1;
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        try {
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {
                            // Do nothing
                        }
                    }
                }

                @Override
                public void onSwipeUp() {

                }

                @Override
                public void onSwipeDown() {

                }
            });
        }

        TextView titleView = rootView.findViewById(R.id.notificationTitleView);
        TextView textView = rootView.findViewById(R.id.notificationTextView);

        inputText = rootView.findViewById(R.id.notificationInputTextView);
        pinView = rootView.findViewById(R.id.pinView);

        loader = rootView.findViewById(R.id.notificationViewLoader);

        closeButton = rootView.findViewById(R.id.closeButton);
        Button notificationCloseButton = rootView.findViewById(R.id.notificationCloseButton);
        LinearLayout layoutHost = rootView.findViewById(R.id.layout_view);

        // popBackStack is asynchronous; the removal starts the exit animation, which sends the
        // acknowledgement.
        notificationCloseButton.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());

        // An image notification uses the image background colour; every other kind uses the video
        // background colour.
        if (imageURL != null) {
            rootView.setBackgroundColor(configuration.getImageBackgroundColor());
        } else {
            rootView.setBackgroundColor(configuration.getVideoBackgroundColor());
        }

        notificationCloseButton.setBackground(ContextCompat.getDrawable(getContext(), configuration.getDrawableAcceptId()));

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, configuration.getTitleTextSize());
        titleView.setTextColor(configuration.getTitleTextColor());
        if (configuration.getTitleTypeface() != null) {
            titleView.setTypeface(configuration.getTitleTypeface());
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, configuration.getMessageTextSize());
        textView.setTextColor(configuration.getMessageTextColor());

        if (configuration.getMessageTypeface() != null) {
            textView.setTypeface(configuration.getMessageTypeface());
        }

        notificationCloseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, configuration.getButtonTextSize());
        notificationCloseButton.setTextColor(configuration.getButtonTextColor());
        if (configuration.getButtonTypeface() != null) {
            notificationCloseButton.setTypeface(configuration.getButtonTypeface());
        }

        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        // With no image, both the image view and its loading spinner are removed; a video keeps
        // the spinner until it is prepared.
        if (imageURL == null) {
            ImageView imageView = rootView.findViewById(R.id.notificationImageView);
            imageView.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
        }

        pinView.setCursorColor(configuration.getCaptchaCursorColor());
        pinView.setTextColor(configuration.getCaptchaTextColor());
        pinView.setLineColor(configuration.getCaptchaLineColor());

        int inputType;

        // Only INPUT notifications get a close button and an editable field. All other kinds hide
        // the text field and treat the input length as 0.
        if (notification.getAction() == Notification.NotificationAction.INPUT) {

            CloseButtonConfiguration closeButtonConfiguration = new CloseButtonConfiguration(getActivity());

            if (closeButtonConfiguration.isShow()) {
                closeButton.setVisibility(View.VISIBLE);

                if (closeButtonConfiguration.getDrawableId() != CloseButtonConfiguration.DEFAULT_DRAWABLE) {
                    closeButton.setBackground(ContextCompat.getDrawable(getActivity(), closeButtonConfiguration.getDrawableId()));
                }
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }

            // Routed through the activity's back handling rather than the fragment manager
            // directly.
            closeButton.setOnClickListener(v -> getActivity().onBackPressed());

            // Despite its name, this holds the expected answer length, which decides between the
            // PIN boxes and the free text field.
            inputType = notification.getInput().getLength();
            Notification.InputType inputType1 = notification.getInput() != null ? notification.getInput().getType() : Notification.InputType.STRING;

            // STRING answers use a text keyboard; any other input type gets a numeric one.
            if (inputType1 == Notification.InputType.STRING) {
                pinView.setInputType(InputType.TYPE_CLASS_TEXT);
                inputText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                pinView.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Length 0 (unspecified) or above 6 uses the free text field. The accept button starts
            // disabled and is enabled once more than two characters are typed; for example, "ab"
            // keeps it disabled and "abc" enables it.
            if (inputType == 0 || inputType > 6) {
                notificationCloseButton.setEnabled(false);
                layoutHost.setGravity(Gravity.CENTER);

                pinView.setVisibility(View.GONE);
                inputText.setVisibility(View.VISIBLE);

                inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        notificationCloseButton.setEnabled(s.toString().length() > 2);
                    }
                });

                showSoftKeyboard(inputText);
            } else {
                // Lengths 1 to 6 use the PIN view with that many boxes. For example, length 4
                // shows four boxes, and typing the fourth character closes the fragment with no
                // button press.
                layoutHost.setGravity(Gravity.CENTER_HORIZONTAL);
                showSoftKeyboard(pinView);

                pinView.setItemCount(inputType);
                pinView.setVisibility(View.VISIBLE);
                inputText.setVisibility(View.GONE);

                pinView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().length() == inputType) {
                            // The pop is posted rather than run inside the text callback, so the
                            // fragment is removed after the watcher returns.
                            new Handler().postAtTime(() -> getActivity().getSupportFragmentManager().popBackStack(),
                                    100);
                        }
                    }
                });
            }
        } else {
            inputType = 0;
            inputText.setVisibility(View.GONE);
        }

        textView.setText(message);

        // The accept button appears only for answer-expecting notifications that are not in PIN
        // mode, since a PIN closes itself when complete.
        if (feedbackRequired && (inputType == 0 || inputType > 6)) {
            notificationCloseButton.setText(action);
            notificationCloseButton.setVisibility(View.VISIBLE);
        } else {
            notificationCloseButton.setVisibility(View.GONE);
        }

        // The second button is optional in the layout and shown only when the message carries a
        // non-empty second action label.
        Button actionClosedButton = rootView.findViewById(R.id.notificationOptionalCloseButton);
        if (actionClosedButton != null) {
            actionClosedButton.setBackground(ContextCompat.getDrawable(getContext(), configuration.getDrawableAcceptId()));

            actionClosedButton.setOnClickListener(v -> {
                FragmentActivity activity = getActivity();
                Objects.requireNonNull(activity);

                // popBackStackImmediate starts the exit right away; the flag below is read only
                // when that exit animation ends.
                activity.getSupportFragmentManager().popBackStackImmediate();
                postAction2 = true;
            });

            if (action2 != null && !action2.isEmpty()) {
                actionClosedButton.setText(action2);
                actionClosedButton.setVisibility(View.VISIBLE);
            }
        }

        // Nothing is loaded until subscription at the end of this method. loadResourceContent then
        // runs on the calling thread and must complete the emitter on every path so the audio can
        // start.
        Completable resourceLoad = Completable.create(emitter -> {
            loadResourceContent(rootView, emitter);
        });
        // The player call is made here, but its Completable only takes effect when the chain
        // reaches it after the visual content has loaded.
        Completable audioPlayback = audioPlayer.play(audioURL, null);
        if (audioPlayback == null) {
            throw new NullPointerException("other is null");
        }

        // Plays the audio once the image or video has been loaded
        DisposableCompletableObserver observer = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // Success and error are handled alike, so a failed image, video or audio still
                // leads to the timed close when a positive delay was set.
                if (timeToShow > 0) {
                    handler.postDelayed(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            try {
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            } catch (Exception e) {
                                // Do nothing
                            }
                        }
                    }, timeToShow);
                }
            }

            @Override
            public void onError(Throwable e) {

                if (timeToShow > 0) {
                    handler.postDelayed(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            try {
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            } catch (Exception ex) {
                                // Do nothing
                            }
                        }
                    }, timeToShow);
                }
            }
        };
        // andThen starts the audio only after the image or video signals completion.
        resourceLoad.andThen(audioPlayback).subscribe(observer);
        disposable.add(observer);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Disposing also stops the pending audio stage if the fragment goes away before loading
        // finishes.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fields are emptied each time the fragment starts, so a fragment shown again does not
        // keep an old answer. The null check stands for "view already built", and pinView is
        // assigned alongside inputText.
        if (inputText != null) {
            inputText.getText().clear();
            pinView.getText().clear();
        }

        animationDirection = 0;
    }

    /**
     * Needs an attached activity; it is called from the exit animation's end, before the fragment
     * is detached.
     */
    private void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showSoftKeyboard(View view) {
        // Deferred with post so the focus request and keyboard call run after the current view
        // setup returns.
        view.post(() -> {
            view.requestFocusFromTouch();
            InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            lManager.showSoftInput(view, 0);
        });
    }

    /**
     * A missing message yields empty strings for the text and both action labels and null for all
     * three URLs, so no media is loaded and the second button stays hidden.
     */
    public void setData(Notification notification) {
        this.notification = notification;
        title = notification.getTitle();
        message = notification.getMessage() != null ? notification.getMessage().getText() : "";
        action = notification.getMessage() != null ? notification.getMessage().getAction() : "";
        action2 = notification.getMessage() != null ? notification.getMessage().getAction2() : "";
        imageURL = notification.getMessage() != null ? notification.getMessage().getImage() : null;
        videoURL = notification.getMessage() != null ? notification.getMessage().getVideo() : null;
        audioURL = notification.getMessage() != null ? notification.getMessage().getAudio() : null;
        feedbackRequired = notification.getAction() == Notification.NotificationAction.FEEDBACK
                || notification.getAction() == Notification.NotificationAction.INPUT;
    }

    /**
     * Completes the emitter exactly once the visual content is ready or has failed. It completes
     * at once when there is nothing to load or when a "Phone.Request" image would appear in
     * portrait, in which case the image frame is hidden.
     */
    private void loadResourceContent(View notificationView, CompletableEmitter emitter) {

        int orientation = getResources().getConfiguration().orientation;

        if (imageURL != null) {
            CircularFrameLayout frameLayout = notificationView.findViewById(R.id.notificationCircularFrameLayout);
            ImageView imageView = notificationView.findViewById(R.id.notificationImageView);

            if (notification.getName().equals("Phone.Request")
                    && orientation == Configuration.ORIENTATION_PORTRAIT) {
                frameLayout.setVisibility(View.GONE);

                emitter.onComplete();
                return;
            }

            imageView.setVisibility(View.VISIBLE);

            RequestManager requestManager = Glide.with(getContext());
            RequestBuilder<Drawable> requestBuilder = requestManager.load(imageURL);

            // A failed load shows the broken-image drawable; the request also downsamples and fits
            // the image centred within the view.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_broken_image_black_24dp);
            DownsampleStrategy downsampleStrategy = DownsampleStrategy.FIT_CENTER;
            RequestBuilder<Drawable> optionsRequest = requestBuilder.apply(requestOptions.downsample(downsampleStrategy).fitCenter());

            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false from both callbacks lets Glide still set the error or loaded
                    // drawable on the view.
                    loader.setVisibility(View.INVISIBLE);
                    emitter.onComplete();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    loader.setVisibility(View.INVISIBLE);
                    emitter.onComplete();
                    return false;
                }
            };
            optionsRequest.listener(listener);

            // Glide targets must be attached on the main thread, so any other caller is rejected
            // before the request is started.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalArgumentException("You must call this method on the main thread");
            }

            // Options matching the image view's scale type
            BaseRequestOptions<?> scaledOptions;
            // Adds a scale option matching the view's scale type only if no transformation was
            // set; FIT_XY maps to centre-inside, and other scale types keep the request unchanged.
            if (!optionsRequest.isTransformationSet() && optionsRequest.isTransformationAllowed() && imageView.getScaleType() != null) {
                switch (imageView.getScaleType()) {
                    case CENTER_CROP:
                        scaledOptions = optionsRequest.clone().optionalCenterCrop();
                        break;
                    case CENTER_INSIDE:
                        scaledOptions = optionsRequest.clone().optionalCenterInside();
                        break;
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        scaledOptions = optionsRequest.clone().optionalFitCenter();
                        break;
                    case FIT_XY:
                        scaledOptions = optionsRequest.clone().optionalCenterInside();
                        break;
                    default:
                        scaledOptions = optionsRequest;
                        break;
                }
            } else {
                scaledOptions = optionsRequest;
            }

            // The request produces drawables, so the drawable target branch is the one used; the
            // bitmap branch applies only to a bitmap transcode class.
            Class transcodeClass = Drawable.class;
            ImageViewTarget<?> imageTarget;
            if (Bitmap.class.equals(transcodeClass)) {
                imageTarget = new BitmapImageViewTarget(imageView);
            } else {
                if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                            + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                imageTarget = new DrawableImageViewTarget(imageView);
            }
            ((RequestBuilder<Drawable>) scaledOptions).into((Target<Drawable>) (Target<?>) imageTarget);
        } else if (videoURL != null) {
            videoView = notificationView.findViewById(R.id.notificationVideoView);

            // Placed as a media overlay so the video surface draws above the window content, and
            // it is painted with the background colour until playback begins.
            videoView.setZOrderMediaOverlay(true);
            videoView.setBackgroundColor(configuration.getVideoBackgroundColor());

            // These listeners keep the emitter completing on preparation or error; prepareVideo
            // replaces them when the URL is valid.
            videoView.setOnPreparedListener(mediaPlayer -> {
                emitter.onComplete();
            });

            videoView.setOnErrorListener((mediaPlayer, i, i1) -> {
                emitter.onComplete();
                return false;
            });

            videoView.setVisibility(View.VISIBLE);

            // On preparation the spinner is hidden, the placeholder colour is cleared to fully
            // transparent, and looping playback starts before the audio stage is released.
            prepareVideo(videoURL, () -> {
                loader.setVisibility(View.INVISIBLE);
                videoView.setBackgroundColor(0x00000000);
                videoView.start();
                emitter.onComplete();
            }, () -> {
                emitter.onComplete();
            });
        } else {
            emitter.onComplete();
        }
    }

    private void prepareVideo(String url, Runnable mediaPlayerPlay, Runnable errorAction) {

        // Only URLs that URLUtil accepts are handed to the player; otherwise nothing is set on the
        // view and only a log line is written.
        if (URLUtil.isValidUrl(url)) {
            videoView.setOnPreparedListener(mediaPlayer -> {
                float volume = audioEnabled ? 1 : 0;

                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.setLooping(true);

                if (mediaPlayerPlay != null) {
                    mediaPlayerPlay.run();
                }
            });

            videoView.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "Video player could not play file: " + what + ", " + extra);
                if (errorAction != null) {
                    errorAction.run();
                }
                // Returning true tells VideoView the error was handled, so it shows no error
                // dialog of its own; without an error action it falls back to default handling.
                return errorAction != null;
            });

            videoView.setVideoURI(Uri.parse(url));
        } else {
            Log.e(TAG, "playVideo. URL not valid: " + url);
        }

    }

    /**
     * Milliseconds; read when the load-and-audio chain ends, so it must be set before that point
     * to take effect.
     */
    public void setTimeToShow(long timeToShow) {
        this.timeToShow = timeToShow;
    }

    /**
     * Takes effect only for a video prepared after this call, since the volume is applied in the
     * prepared listener.
     */
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }
}
