/*
 * Declares the backend's HTTP calls for Retrofit: feedback, video verifications, app version,
 * device registration, data requests, feeless transactions, consent, and posts to caller-supplied
 * URLs. Every method returns Deferred<Response<T>>, so the Retrofit instance needs a call adapter
 * that produces Deferred. Callers await the result and check the status themselves, since an HTTP
 * error status arrives as a Response rather than an exception. Paths beginning with "/" resolve
 * against the root of the base URL's host.
 */
package app.network

import com.belnera.certme.data.models.CreateLandeRenRequest
import com.belnera.certme.data.models.EncryptedAttributesRequest
import com.belnera.certme.data.models.Feedback
import com.belnera.certme.data.models.RegisterDeviceRequest
import com.belnera.certme.data.models.SignRequestAndResponseDTO
import com.belnera.certme.data.models.TermsApprovalRequest
import com.belnera.certme.data.remote.data.AppVersion
import com.belnera.certme.data.remote.data.CreateLandeRenResponse
import com.belnera.certme.data.remote.data.GetRequestsResponseModel
import com.belnera.certme.data.remote.data.PerformFeelessRequest
import com.belnera.certme.data.remote.data.SendSignatureRequest
import com.belnera.certme.data.remote.data.SuspendFeelessRequest
import com.belnera.certme.data.remote.data.LandeRenAttributesInfo
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiService {
    @POST("/eids/0x0000000000000000000000000000000000000000/feedback")
    fun submitAnonymousFeedback(@Body feedbackRequest: Feedback): Deferred<Response<Any>>

    /**
     * The caller computes the X-JWS-Signature value; this interface only passes the string through
     * as a header.
     */
    @POST("/validators/{validatorAddress}/eids/{eID}/video-verifications")
    @AuthRequired
    fun createLandeRen(
        @Path("validatorAddress") validatorAddress: String,
        @Path("eID") eID: String,
        @Header("X-JWS-Signature") signature: String,
        @Body createVideoChallengeRequest: CreateLandeRenRequest
    ): Deferred<Response<CreateLandeRenResponse>>

    @GET("/validators/{validatorAddress}/eids/{eID}/video-verifications/{landeRenId}/verified-attributes")
    @AuthRequired
    fun getVerifiedAttributes(
        @Path("validatorAddress") validatorAddress: String,
        @Path("eID") eID: String,
        @Path("landeRenId") landeRenId: String
    ): Deferred<Response<LandeRenAttributesInfo>>

    @GET("/apps/android/version")
    @AuthRequired
    fun getAppVersion(): Deferred<Response<AppVersion>>

    @POST("/eids/{eID}/device")
    @AuthRequired
    fun registerDevice(
        @Path("eID") eID: String,
        @Body registerDeviceRequest: RegisterDeviceRequest
    ): Deferred<Response<Any>>

    /**
     * Same path as registerDevice; only the verb differs, PUT here against POST there.
     */
    @PUT("/eids/{eID}/device")
    @AuthRequired
    fun updateDevice(@Path("eID") eID: String, @Body request: RegisterDeviceRequest): Deferred<Response<Any>>

    @POST("/eids/{eID}/feedback")
    @AuthRequired
    fun submitFeedback(@Path("eID") eID: String, @Body feedbackRequest: Feedback): Deferred<Response<Any>>

    @GET("/eids/{eID}/data-requests")
    @AuthRequired
    fun fetchDataRequests(@Path("eID") eID: String): Deferred<Response<GetRequestsResponseModel>>

    @GET("/eids/{eID}/data-requests")
    @AuthRequired
    @MandatoryAuth
    fun getDataRequests(@Path("eID") eID: String): Deferred<Response<GetRequestsResponseModel>>

    /**
     * Same verb and path as performFeelessTransaction; only the body type, SuspendFeelessRequest,
     * tells the two calls apart.
     */
    @POST("/eids/{eID}/feeless-transactions")
    @AuthRequired
    fun suspendFeelessTransactions(
        @Path("eID") eID: String,
        @Body suspendFeelessRequest: SuspendFeelessRequest
    ): Deferred<Response<Any>>

    @POST("/eids/{eID}/consent")
    @AuthRequired
    fun submitTermsApproval(
        @Path("eID") eID: String,
        @Body termsApprovalRequest: TermsApprovalRequest
    ): Deferred<Response<Any>>

    @POST("/eids/{eID}/feeless-transactions")
    @AuthRequired
    fun performFeelessTransaction(
        @Path("eID") eID: String,
        @Body feelessTransactionRequest: PerformFeelessRequest
    ): Deferred<Response<Any>>

    @POST
    @AuthRequired
    fun postToUrl(@Url url: String): Deferred<Response<Any>>

    /**
     * Needs a converter registered that can turn the response body into a String.
     */
    @GET
    @AuthRequired
    fun getStringFromUrl(@Url url: String): Deferred<Response<String>>

    /**
     * Like createLandeRen, the caller supplies the signature header, but the target URL also comes
     * from the caller.
     */
    @POST
    @AuthRequired
    fun postSignedRequest(
        @Url url: String,
        @Header("X-JWS-Signature") signature: String,
        @Body signRequestAndResponse: SignRequestAndResponseDTO
    ): Deferred<Response<Any>>

    /**
     * Response<Unit> means callers use only the status and headers, not a body.
     */
    @POST
    @AuthRequired
    fun postEncryptedAttributes(
        @Url url: String,
        @Header("X-JWS-Signature") signature: String,
        @Body encryptedAttributes: EncryptedAttributesRequest
    ): Deferred<Response<Unit>>

    /**
     * Unlike createLandeRen, no signature header is sent; the signature travels in the request
     * body.
     */
    @POST("/validators/{validatorAddress}/eids/{eID}/video-verifications/{landeRenId}/signature")
    @AuthRequired
    fun submitSignature(
        @Path("validatorAddress") validatorAddress: String,
        @Path("eID") eID: String,
        @Path("landeRenId") landeRenId: String,
        @Body sendSignatureRequest: SendSignatureRequest
    ): Deferred<Response<Unit>>
}
