package eu.wellevex.sdklite.video.contract.dto.domain;

/**
 * Attended sessions have an agent on the call; unattended ones do not.
 */
public enum Process {
    Attended, Unattended
}
