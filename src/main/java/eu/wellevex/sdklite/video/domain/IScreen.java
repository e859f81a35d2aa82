package eu.wellevex.sdklite.video.domain;

/**
 * The display's rotation in degrees: 0, 90, 180 or 270.
 */
public interface IScreen {
    int getRotationDegrees();
}
