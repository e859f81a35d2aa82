/*
 * The three phases that the screen listener receives: front, back and face.
 */
package eu.wellevex.sdklite.video.contract.control;

public enum Phase {
    FRONT, BACK, FACE
}
