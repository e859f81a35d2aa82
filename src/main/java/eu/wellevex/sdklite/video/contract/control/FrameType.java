/*
 * Three kinds of frame: scanning, detection, or NONE for neither.
 */
package eu.wellevex.sdklite.video.contract.control;

public enum FrameType {
    SCANNING, DETECTION, NONE
}
