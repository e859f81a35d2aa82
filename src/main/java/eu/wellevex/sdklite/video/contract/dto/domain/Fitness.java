package eu.wellevex.sdklite.video.contract.dto.domain;

/**
 * How well a detection fits; only Ok shows the detected outline.
 */
public enum Fitness {
    Ok, Bad
}
