package eu.wellevex.sdklite.video.contract.api.rest;

import cp.a_2;
import cp.f_2;
import cp.o;
import cp.s;

import eu.wellevex.sdklite.video.contract.dto.domain.IDType;
import eu.wellevex.sdklite.video.contract.dto.rest.response.ErrorReported;
import eu.wellevex.sdklite.video.contract.dto.rest.response.SdkSettings;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.ClientTerms;

import tf.b_2;
import tf.p_2;

public interface EidApi {
    /**
     * The failure reports share one body type and differ only by path prefix.
     */
    @o(value = "videoid.failure")
    p_2<Object> reportVideoIdError(@a_2 ErrorReported errorReported);

    @o(value = "videoscan.failure")
    p_2<Object> reportVideoScanError(@a_2 ErrorReported errorReported);

    @o(value = "smileid.failure")
    p_2<Object> reportSmileIdError(@a_2 ErrorReported errorReported);

    /**
     * The service segment picks the settings set, e.g. "videoid" requests "videoid.sdkSettings".
     */
    @f_2(value = "{service}.sdkSettings")
    p_2<SdkSettings> getSdkSettings(@s(value = "service") String service);

    @f_2(value = "videoid.idtypes/{id}")
    p_2<IDType> getVideoIDType(@s(value = "id") int id);

    @o(value = "video.clientTerms?ux=v2")
    b_2 sendClientTerms(@a_2 ClientTerms clientTerms);
}
