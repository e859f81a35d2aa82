/*
 * Base for fragments that show one server notification. The host passes in the Notification and
 * the video service through the setters before the fragment is used. The getters turn the
 * notification's optional fields into defaults such as the empty string or -1, so subclasses can
 * render them directly. The notification's name and action decide both the input kind and the
 * display type. When the fragment is destroyed, the notification is acknowledged, with ackData
 * attached for input prompts.
 */
package eu.wellevex.sdklite.video.ui.fragment;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import eu.wellevex.sdklite.video.contract.control.Phase;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.service.VideoIDBaseService;

import lombok.Setter;

public abstract class CustomFragment extends Fragment {

    private VideoIDBaseService videoIDService;
    private Notification notificationData;
    /**
     * Reply sent with an input notification's acknowledgement; it stays empty unless something
     * calls the generated setAckData.
     */
    @Setter
    protected String ackData = "";

    /**
     * Pops only while the activity is attached and neither destroyed nor finishing, and any
     * exception from the pop is swallowed, so a late call has no effect.
     */
    public void finish() {

        if (getActivity() != null) {
            if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
                try {
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception ex) {
                    // Nothing to do
                }
            }
        }
    }

    public InputType getInputType() {
        if (notificationData.getAction() == Notification.NotificationAction.INPUT) {
            // A missing input block counts as STRING and maps to TEXT; every other input type maps
            // to NUMBER.
            return (notificationData.getInput() != null ? notificationData.getInput().getType() : Notification.InputType.STRING) == Notification.InputType.STRING ? InputType.TEXT : InputType.NUMBER;
        } else {
            return InputType.NONE;
        }
    }

    public NotificationType getNotificationType() {
        // Names are checked before actions, so an AudioCaptcha.Validate notification with INPUT
        // action is AUDIO_CAPTCHA, not CAPTCHA; any action other than FEEDBACK or INPUT falls
        // through to VIEW.
        if (notificationData.getName().equals("AudioCaptcha.Validate")) {
            return NotificationType.AUDIO_CAPTCHA;
        } else if (notificationData.getName().equals("Hologram.Help")){
            return NotificationType.HOLOGRAM;
        } else {
            if (notificationData.getAction() == Notification.NotificationAction.FEEDBACK) {
                return NotificationType.FEEDBACK;
            } else if (notificationData.getAction() == Notification.NotificationAction.INPUT) {
                return NotificationType.CAPTCHA;
            }
        }

        return NotificationType.VIEW;
    }

    @Override
    public void onDestroy() {
        // No acknowledgement is sent when the action is null. Input notifications other than the
        // audio captcha send ackData; all others send a bare ack.
        if (notificationData.getAction() != null) {
            if (notificationData.getAction() == Notification.NotificationAction.INPUT
                    && !notificationData.getName().equals("AudioCaptcha.Validate")) {
                notificationData.ack(ackData);
            } else {
                notificationData.ack();
            }
        }

        super.onDestroy();
    }

    public String getActionTitle() {
        // Returns the message's action unchanged, so it falls back to the empty string only when
        // the message itself is absent.
        return notificationData.getMessage() != null ? notificationData.getMessage().getAction() : "";
    }

    public String getAudioURL() {
        return notificationData.getMessage() != null && notificationData.getMessage().getAudio() != null ? notificationData.getMessage().getAudio() : "";
    }

    public String getImageURL() {
        return notificationData.getMessage() != null && notificationData.getMessage().getImage() != null ? notificationData.getMessage().getImage() : "";
    }

    public String getMessage() {
        return notificationData.getMessage() != null ? notificationData.getMessage().getText() : "";
    }

    public Phase getPhase() {
        return videoIDService.getPhase();
    }

    public String getTitle() {
        return notificationData.getTitle() != null ? notificationData.getTitle() : "";
    }

    public int getTtl() {
        // -1 signals that the notification carries no time to live.
        return notificationData.getTtl() != null ? notificationData.getTtl() : -1;
    }

    public String getVideoURL() {
        return notificationData.getMessage() != null && notificationData.getMessage().getVideo() != null
                ? notificationData.getMessage().getVideo() : "";
    }

    public void setNotificationData(Notification notificationData) {
        this.notificationData = notificationData;
    }

    public void setVideoService(VideoIDBaseService videoIDService) {
        this.videoIDService = videoIDService;
    }

    @Keep
    public enum InputType {
        TEXT, NUMBER, NONE
    }

    @Keep
    public enum NotificationType {
        FEEDBACK, CAPTCHA, AUDIO_CAPTCHA, HOLOGRAM, VIEW
    }
}
