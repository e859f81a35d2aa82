/**
 * Stand-in for libwebrtc's Java API (org.webrtc), the native media engine that the full video SDK
 * calls. Its native code runs only on Android devices, so here it has only the members that the
 * SDK calls: the peer connection makes and takes session descriptions and ICE candidates as text
 * and reports its states, the capturer's frames reach the video track's sinks, the renderer is a
 * plain SurfaceView, and the stats count what passed. No media is encoded or sent.
 */
package org.webrtc;
