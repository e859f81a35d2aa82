/*
 * Each override calls the matching super method, so Robolectric's own recorder state still
 * advances, and adds file work around it. start hands the output path, source and rate to a
 * background thread named microphone, which owns the AudioRecord and the appending stream. stop
 * interrupts that thread and joins it before super.stop, so every appended chunk is written when
 * stop returns. The calls must come in the order prepare, start, stop.
 */
package eu.wellevex.sdk.videoid;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The phone's microphone behind MediaRecorder, which Robolectric's shadow leaves silent: the output
 * file exists from prepare on, and while recording, what the microphone (an AudioRecord, served by
 * Robolectric's shadow) hears is appended to it every 100 ms, as PCM: nothing is encoded.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophoneMediaRecorder extends ShadowMediaRecorder {
    /**
     * Set by start and read by stop, so stop needs a start before it.
     */
    private Thread recording;

    @Implementation
    @Override
    protected void prepare() {
        super.prepare();
        try {
            // Opened without append, which creates the file or empties it, so each prepare leaves
            // an empty output file.
            new FileOutputStream(getOutputPath()).close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        // A rate that was never set (0 or less) falls back to 8000 Hz.
        int rate = getAudioSamplingRate() > 0 ? getAudioSamplingRate() : 8000;
        String path = getOutputPath();
        int source = getAudioSource();
        recording = new Thread(() -> {
            // At 16-bit mono each sample is 2 bytes, so rate / 5 bytes is rate / 10 samples, a
            // tenth of a second: 8000 Hz gives 1600 bytes.
            byte[] tenthOfSecond = new byte[rate / 5];
            AudioRecord microphone = new AudioRecord(source, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, tenthOfSecond.length);
            microphone.startRecording();
            try (FileOutputStream out = new FileOutputStream(path, true)) {
                // Thread.interrupted clears the flag as it tests it; an interrupt that lands
                // during the sleep throws instead and ends the loop through the catch.
                while (!Thread.interrupted()) {
                    int read = microphone.read(tenthOfSecond, 0, tenthOfSecond.length);
                    if (read > 0) out.write(tenthOfSecond, 0, read);
                    Thread.sleep(100);
                }
            } catch (IOException | InterruptedException stopped) {
                // The recording ends.
            }
            // Reached after the loop ends by interrupt or by a write failure, so either way the
            // AudioRecord is stopped and released.
            microphone.stop();
            microphone.release();
        }, "microphone");
        recording.start();
    }

    @Implementation
    @Override
    protected void stop() {
        recording.interrupt();
        try {
            recording.join();
        } catch (InterruptedException e) {
            // join's exception cleared the caller's interrupt flag, so it is set again before
            // super.stop.
            Thread.currentThread().interrupt();
        }
        super.stop();
    }
}
