/*
 * Names the two stream protocols, ad hoc and WebRTC.
 */
package eu.wellevex.sdklite.video.contract.dto.domain;

public enum Protocol {
    Adhoc, WebRTC
}
