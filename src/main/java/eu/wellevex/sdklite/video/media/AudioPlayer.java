/*
 * Plays audio files or URLs through one MediaPlayer on the voice call stream, with each play
 * exposed as a Completable. The constructor saves the audio mode and speaker state, switches to
 * communication mode, and routes output to Bluetooth SCO, a wired headset or the speaker. release
 * restores that mode. The audioReady flag lets only one preparation run at a time. A repeat of the
 * last path restarts from the beginning instead of preparing again.
 */
package eu.wellevex.sdklite.video.media;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

public class AudioPlayer {

    private static final String TAG = AudioPlayer.class.getName();

    private MediaPlayer audioPlayer;
    private AudioManager audioManager;
    /**
     * Saved in the constructor so that release can restore them.
     */
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;
    private boolean audioEnabled = true;
    /**
     * Path of the last file whose preparation was started; a play with the same path replays it.
     */
    private String lastAudio = "";
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = focusChange -> {
        // Nothing.
    };
    /**
     * True when no preparation is in flight; playInternal claims it with compareAndSet, and the
     * prepared, error and failure paths set it back.
     */
    private AtomicBoolean audioReady = new AtomicBoolean(true);

    public AudioPlayer(Context context) {

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        savedAudioMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (isHeadsetOn(context)) {
            // With a headset connected, Bluetooth routing uses SCO; otherwise the wired headset is
            // used with the speaker off.
            if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
            } else {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
            }
        } else {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            // Set only when no headset is connected, so after the headset branch it stays false
            // and release turns the speakerphone off.
            savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
            if (!savedIsSpeakerPhoneOn) {
                audioManager.setSpeakerphoneOn(true);
            }
        }
        audioPlayer = new MediaPlayer();
        // Play through the voice call stream
        audioPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        // Listeners for the player before any play call; playInternal replaces them for each new
        // file.
        audioPlayer.setOnPreparedListener(mp -> {
            audioReady.set(true);
            mp.start();
        });
        audioPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "Audio player could not play file: " + what + ", " + extra);
            audioReady.set(true);
            return false;
        });
    }

    /**
     * Any output of the wired headset, wired headphones, Bluetooth SCO or A2DP type counts as a
     * headset.
     */
    private boolean isHeadsetOn(Context ctx) {
        AudioManager audioManager = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
                  return true;
        }
        return false;
    }

    public boolean setAudio(boolean isEnabled) {
        // Volume 0 mutes without stopping playback. The method returns false if the player rejects
        // the call.
        float volume = (isEnabled) ? 1 : 0;
        try {
            audioPlayer.setVolume(volume, volume);
            this.audioEnabled = isEnabled;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public Completable play(String audioPath, Runnable onComplete) {

        // Deferred: playback starts on each subscription, not when play is called.
        return Completable.create(emitter -> startPlayback(this, audioPath, onComplete, emitter));
    }

    public static void startPlayback(AudioPlayer player, String audioPath, Runnable onComplete, CompletableEmitter emitter) {
        player.playInternal(audioPath, onComplete, emitter);
    }

    private void playInternal(String audioPath, Runnable onComplete, CompletableEmitter emitter) {
        if (audioPath == null) {
            emitter.onComplete();
            return;
        }

        // Returns at once without playing when audio is disabled or another preparation is in
        // flight.
        if (audioEnabled && audioReady.compareAndSet(true, false)) {

            // Request audio focus; give up if it is not granted
            if ( audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // Readiness is restored so that a later call can try again after focus is refused.
                audioReady.set(true);
                emitter.onComplete();
                return;
            }

            if (onComplete != null) {
                audioPlayer.setOnCompletionListener(mediaPlayer -> {
                    // Release focus
                    audioManager.abandonAudioFocus(audioFocusChangeListener);
                    onComplete.run();
                });
            }
            try {
                // The same path is replayed from the start without preparing it again.
                boolean replay = lastAudio.equals(audioPath);
                if (!replay) {
                    audioPlayer.reset();
                    audioPlayer.setDataSource(audioPath);
                    // For a new file the emitter is signalled later, at 100% buffering, when
                    // prepared or on error, not during this call.
                    audioPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                        if (percent == 100) {
                            // Whichever of buffering at 100, prepared or error fires first
                            // completes the Completable, and the emitter ignores later calls.
                            emitter.onComplete();
                        }
                    });
                    audioPlayer.setOnPreparedListener(mp -> {
                        audioReady.set(true);
                        mp.start();
                        emitter.onComplete();
                    });
                    audioPlayer.setOnErrorListener((mp, what, extra) -> {
                        audioReady.set(true);
                        emitter.onComplete();
                        return false;
                    });

                    audioPlayer.prepareAsync();// might take long! (for buffering, etc)
                    // Recorded only after setDataSource succeeds; if it throws, the previous path
                    // remains.
                    lastAudio = audioPath;
                } else {
                    audioPlayer.seekTo(0);
                    audioReady.set(true);
                    audioPlayer.start();
                    emitter.onComplete();
                }
            } catch (IOException | IllegalStateException ex) {
                // Setup failures complete the Completable rather than erroring it, and readiness
                // is restored.
                audioReady.set(true);
                emitter.onComplete();
            }
        } else {
            emitter.onComplete();
        }
    }

    /**
     * The player cannot be used after this call. The speakerphone is turned off unless it was on
     * before, and the original audio mode is restored.
     */
    public void release() {
        audioPlayer.release();
        if (!savedIsSpeakerPhoneOn) {
            audioManager.setSpeakerphoneOn(false);
        }
        audioManager.setMode(savedAudioMode);
    }
}
