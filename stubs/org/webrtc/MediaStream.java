package org.webrtc;

/** Stand-in for libwebrtc's MediaStream: the streams a remote track belongs to (none here). */
public class MediaStream {
}
