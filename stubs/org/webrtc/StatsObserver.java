package org.webrtc;

/** Stand-in for libwebrtc's StatsObserver: takes the reports of one getStats call. */
public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
