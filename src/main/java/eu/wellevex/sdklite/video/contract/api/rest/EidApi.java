/*
 * Retrofit interface for the REST backend: three POST calls report failures for each video
 * service, two GET calls fetch settings and ID types, and one call posts client terms. Each call
 * returns an RxJava Single or Completable.
 */
package eu.wellevex.sdklite.video.contract.api.rest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import eu.wellevex.sdklite.video.contract.dto.domain.IDType;
import eu.wellevex.sdklite.video.contract.dto.rest.response.ErrorReported;
import eu.wellevex.sdklite.video.contract.dto.rest.response.SdkSettings;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.ClientTerms;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface EidApi {
    @POST(value = "videoid.failure")
    Single<Object> reportVideoIdError(@Body ErrorReported errorReported);

    @POST(value = "videoscan.failure")
    Single<Object> reportVideoScanError(@Body ErrorReported errorReported);

    @POST(value = "smileid.failure")
    Single<Object> reportSmileIdError(@Body ErrorReported errorReported);

    /**
     * The service argument fills the path, so "videoid" requests videoid.sdkSettings.
     */
    @GET(value = "{service}.sdkSettings")
    Single<SdkSettings> getSdkSettings(@Path(value = "service") String service);

    @GET(value = "videoid.idtypes/{id}")
    Single<IDType> getVideoIDType(@Path(value = "id") int id);

    @POST(value = "video.clientTerms?ux=v2")
    Completable sendClientTerms(@Body ClientTerms clientTerms);
}
