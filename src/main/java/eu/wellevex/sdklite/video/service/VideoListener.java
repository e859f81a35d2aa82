/*
 * Eleven void callbacks. The phase callbacks name the Phase concerned, onStarted and onDetection
 * pass a Quad, onCompleted passes a uuid string, and onError passes two strings.
 */
package eu.wellevex.sdklite.video.service;

import eu.wellevex.sdklite.video.contract.control.Phase;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;

/**
 * What the session tells its screen as it runs.
 */
public interface VideoListener {
    void onStarting();

    void onStarted(Quad initialQuadDetection);

    void onAgentConnecting();

    void onPhaseStarting(Phase phase, Runnable afterFadeInUiCallback);

    void onPhaseStarted(Phase phase);

    void onDetection(Phase phase, Quad layout);

    void onCompleted(String uuid);

    void onPhaseFinished(Phase phase, Runnable afterFadeOutUiCallback);

    void onAgentConnected();

    void onNotification(Notification notification);

    /**
     * The error text and developMessage arrive as separate strings.
     */
    void onError(String error, String developMessage);
}
