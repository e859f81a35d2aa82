/*
 * Camera overlay that shows a region-of-interest frame, a face box, a scanning indicator, a
 * success tick and a transient notification label, and exposes audio and close buttons to the
 * host. Construction inflates the layout, looks up the child views, then applies configuration
 * objects that decide which elements may appear and what drawables, text size and colour they use.
 * Notifications keep one pending acknowledgement: showing a new one runs the previous one first,
 * and a timeout hides the label and runs its own. The ROI must be set through initRoi before
 * showRoi, which also moves the label inside it.
 */
package eu.wellevex.sdklite.video.ui.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import eu.wellevex.sdklite.video.R;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.domain.model.Size;
import eu.wellevex.sdklite.video.ui.animation.ResizeAndMoveAnimation;
import eu.wellevex.sdklite.video.ui.animation.RunnableAnimation;
import eu.wellevex.sdklite.video.ui.config.AudioButtonConfiguration;
import eu.wellevex.sdklite.video.ui.config.CloseButtonConfiguration;
import eu.wellevex.sdklite.video.ui.config.FaceDetectionConfiguration;
import eu.wellevex.sdklite.video.ui.config.NotificationConfiguration;
import eu.wellevex.sdklite.video.ui.config.RoiConfiguration;

public class DefaultUIViewGroup extends ConstraintLayout {

    /**
     * Pixel margin for the notification label, used as its plain side margin and added to the ROI
     * offset while the ROI is shown.
     */
    private static final int NOTIFICATION_MARGIN = 30;
    private ToggleButton audioSwitch;
    private ImageView closeButton;
    private View roiView;
    private View faceDetectionView;
    private TickView tickView;
    private MKLoader scanningView;
    private TextView notificationView;
    private ConstraintLayout.LayoutParams notificationViewLayout;
    /**
     * These defaults are overwritten by config during construction.
     */
    private boolean showRoi = true, showNotification = true, showFaceDetection = true, showScanning = true;
    private Quad roiQuad;
    private Size screenSize;
    /**
     * Acknowledgement for the notification currently shown; it runs at most once and is then
     * cleared.
     */
    private Runnable pendingNotificationAck = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    private final Handler notificationsHandler = new Handler();
    private Animation notificationAnimationIn;
    private RunnableAnimation notificationAnimationOut;
    private Drawable notificationInfoDrawable, notificationWarningDrawable;
    private float previewRatio = 0f;

    public DefaultUIViewGroup(Context context) {
        super(context);

        init(context);
    }

    public DefaultUIViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public DefaultUIViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void config(Context context) {
        // Region of interest.
        RoiConfiguration roiConfiguration = new RoiConfiguration(context);
        showRoi = roiConfiguration.isShow();
        // Drawables are replaced only when a non-default id is configured; otherwise the layout's
        // own background stays.
        if (roiConfiguration.getDrawableRoiId() != RoiConfiguration.DEFAULT_ROI_DRAWABLE) {
            roiView.setBackground(ContextCompat.getDrawable(context, roiConfiguration.getDrawableRoiId()));
        }
        this.showScanning = roiConfiguration.isShowScanning();

        // Face detection.
        FaceDetectionConfiguration faceDetectionConfiguration = new FaceDetectionConfiguration(context);
        showFaceDetection = faceDetectionConfiguration.isShow();
        if (faceDetectionConfiguration.getDrawableId() != FaceDetectionConfiguration.DEFAULT_DRAWABLE) {
            faceDetectionView.setBackground(ContextCompat.getDrawable(context, faceDetectionConfiguration.getDrawableId()));
        }

        // Notification.
        NotificationConfiguration notificationConfiguration = new NotificationConfiguration(context);
        showNotification = notificationConfiguration.isShow();
        notificationInfoDrawable = ContextCompat.getDrawable(context, notificationConfiguration.getDrawableInfoId());
        notificationWarningDrawable = ContextCompat.getDrawable(context, notificationConfiguration.getDrawableWarningId());
        // Text size is applied in raw pixels, not scaled units.
        notificationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, notificationConfiguration.getTextSize());
        notificationView.setTextColor(notificationConfiguration.getTextColor());
        if(notificationConfiguration.getTypeface()!=null)
            notificationView.setTypeface(notificationConfiguration.getTypeface());

        AudioButtonConfiguration audioButtonConfiguration = new AudioButtonConfiguration(context);
        if (audioButtonConfiguration.isShow()) {
            if (audioButtonConfiguration.getDrawableId() != AudioButtonConfiguration.DEFAULT_DRAWABLE) {
                audioSwitch.setBackground(ContextCompat.getDrawable(context, audioButtonConfiguration.getDrawableId()));
            }
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            audioSwitch.setVisibility(ImageView.INVISIBLE);
        }

        CloseButtonConfiguration closeButtonConfiguration = new CloseButtonConfiguration(context);
        if (closeButtonConfiguration.isShow()) {
            if (closeButtonConfiguration.getDrawableId() != CloseButtonConfiguration.DEFAULT_DRAWABLE) {
                closeButton.setBackground(ContextCompat.getDrawable(context, closeButtonConfiguration.getDrawableId()));
            }
        } else {
            closeButton.setVisibility(ImageView.INVISIBLE);
        }
    }

    private void executeNotificationAck() {
        // Cleared after running so the same acknowledgement is never sent twice.
        if (pendingNotificationAck != null) {
            pendingNotificationAck.run();
            pendingNotificationAck = null;
        }
    }

    private void hideAndAcknowledge() {
        hideNotification();
        executeNotificationAck();
    }

    private void init(Context context) {
        // The child lookups and config below rely on this inflation, so it must come first.
        View.inflate(getContext(), R.layout.default_uiview, this);

        audioSwitch = findViewById(R.id.audioToggleButton);
        closeButton = findViewById(R.id.closeButton);
        roiView = findViewById(R.id.roiView);
        faceDetectionView = findViewById(R.id.faceDetectionView);
        tickView = findViewById(R.id.tickView);
        notificationView = findViewById(R.id.notificationLabel);
        scanningView = (MKLoader) findViewById(R.id.scanningView);
        scanningView.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams notificationLayout = (ConstraintLayout.LayoutParams) notificationView.getLayoutParams();
        notificationViewLayout = notificationLayout;

        notificationAnimationIn =  AnimationUtils.loadAnimation(context, R.anim.bounce_animation);

        notificationAnimationOut = new RunnableAnimation(notificationView, R.anim.bounce_animation);
        // The interpolator maps input t to |t - 1|, so the bounce animation runs backwards, from
        // end to start, as the exit.
        notificationAnimationOut.getAnimation().setInterpolator(input -> Math.abs(input - 1f));

        config(context);
    }

    public void disableAudioButton() {
        audioSwitch.setVisibility(View.INVISIBLE);
    }

    public ToggleButton getAudioSwitch() {
        return audioSwitch;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public void hideFaceDetection() {
        if (showFaceDetection) {
            faceDetectionView.setVisibility(View.INVISIBLE);
        }
    }

    public void hideNotification() {
        // Only starts the exit animation; it neither sets visibility directly nor runs the pending
        // acknowledgement.
        if (notificationView.getVisibility() == View.VISIBLE) {
            notificationView.startAnimation(notificationAnimationOut.getAnimation());
        }
    }

    public void hideRoi() {
        // Called before the ROI turns INVISIBLE, because showDocumentDetection ignores the request
        // once the ROI is hidden.
        showDocumentDetection(false);
        notificationView.setVisibility(View.INVISIBLE);
        if (showRoi) {
            roiView.setVisibility(View.INVISIBLE);

            // Collapses the ROI to 0x0, and the label's side margins go back to
            // NOTIFICATION_MARGIN.
            roiView.getLayoutParams().width = 0;
            roiView.getLayoutParams().height = 0;
            roiView.requestLayout();

            notificationViewLayout.leftMargin = notificationViewLayout.rightMargin = NOTIFICATION_MARGIN;
            notificationView.requestLayout();
        }
    }

    public void initRoi(Quad roiQuad) {
        this.roiQuad = roiQuad;
    }

    public void setScreenSize(Size screenSize) {
        this.screenSize = screenSize;
    }

    public void showDocumentDetection(boolean show) {
        if (showScanning) {
            // With the ROI enabled, the scanning indicator changes only while the ROI view is not
            // INVISIBLE; with it disabled, the indicator simply follows show.
            if (!showRoi || roiView.getVisibility() != View.INVISIBLE) {
                if (show) {
                    scanningView.setVisibility(View.VISIBLE);
                } else {
                    scanningView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void showFaceDetection(Quad faceCorners) {
        // A null quad is ignored rather than hiding the box.
        if (showFaceDetection && faceCorners != null) {
            faceDetectionView.setVisibility(View.VISIBLE);
            faceDetectionView.startAnimation(new ResizeAndMoveAnimation(faceDetectionView,
                    faceCorners.getP1().getX(), faceCorners.getP1().getY(),
                    faceCorners.getWidth(), faceCorners.getHeight(),200));
        }
    }

    public void showNotification(String notificationMessage, Notification.NotificationAction action,
                                 Runnable ackNotification, int timeout) {
        // When notifications are disabled, the ack callback is neither stored nor run.
        if (!showNotification) {
            return;
        }

        // Force to send immediately the ACK of the previous notification and cancel pending tasks.
        executeNotificationAck();

        // The new callback waits until the label times out or the next notification arrives.
        pendingNotificationAck = ackNotification;

        // Clearing every queued callback cancels the previous notification's auto-hide, so it
        // cannot hide this one early.
        notificationsHandler.removeCallbacksAndMessages(null);

        notificationView.setText(notificationMessage);
        notificationView.setBackground(action == Notification.NotificationAction.WARNING ?
                notificationWarningDrawable : notificationInfoDrawable);

        if (notificationView.getVisibility() != View.VISIBLE) {
            notificationView.setVisibility(View.VISIBLE);
        }

        notificationView.startAnimation(notificationAnimationIn);

        // A timeout of zero or less keeps the label up and defers its acknowledgement to the next
        // notification.
        if (timeout > 0) {
            // After timeout milliseconds, the label animates out and the pending acknowledgement
            // runs.
            notificationsHandler.postDelayed(() -> hideAndAcknowledge(), timeout);
        }
    }

    public void showRoi() {
        showDocumentDetection(false);

        if (showRoi) {
            // Requires initRoi to have been called first; the animation is built from roiQuad's
            // top-left corner, width and height with a duration of 200.
            roiView.startAnimation(new ResizeAndMoveAnimation(roiView, 0, roiQuad.getP1().getX(), 0,
                    roiQuad.getP1().getY(), 0, roiQuad.getWidth(), 0, roiQuad.getHeight(), 200));

            // Resize the notification label to fit the ROI size.
            notificationViewLayout.bottomMargin =  roiQuad.getP1().getY() + NOTIFICATION_MARGIN;
            notificationViewLayout.leftMargin = roiQuad.getP1().getX() + NOTIFICATION_MARGIN;
            // The right margin equals the left, so the label is inset equally on both sides; for
            // example, P1 at (40, 300) gives left and right margins of 70 and a bottom margin of
            // 330.
            notificationViewLayout.rightMargin = notificationViewLayout.leftMargin;
            notificationView.requestLayout();

            roiView.setVisibility(View.VISIBLE);
        }
    }

    public void showTick(Runnable enableQuorum) {
        // When the tick is disabled, the callback runs at once, so the caller's follow-up happens
        // either way.
        if (tickView.isEnabled()) {
            tickView.setVisibility(View.VISIBLE);
            tickView.startAnimation(enableQuorum);
        } else {
            enableQuorum.run();
        }
    }
}
