/*
 * Request that carries a required SDP offer and a media profile, which defaults to VIDEO when the
 * one-argument generated constructor is used.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request;

import lombok.Data;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class ConnectUserRequest {

    @NonNull
    private final String sdpOffer;

    private KurentoProfile profile = KurentoProfile.VIDEO;

    public ConnectUserRequest(@NonNull String sdpOffer, KurentoProfile profile) {
        super();
        this.sdpOffer = sdpOffer;
        this.profile = profile;
    }

    public enum KurentoProfile {
        VIDEO,
        VIDEO_ONLY,
        AUDIO_ONLY
    };
}
