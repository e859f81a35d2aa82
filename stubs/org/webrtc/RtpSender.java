package org.webrtc;

/** Stand-in for libwebrtc's RtpSender: what a connection gives for a track added to it. */
public class RtpSender {
}
