package org.webrtc;

/** Stand-in for libwebrtc's AudioSource: the microphone's source, which captures nothing here. */
public class AudioSource {
    public void dispose() {
    }
}
