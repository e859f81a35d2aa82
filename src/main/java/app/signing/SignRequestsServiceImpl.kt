/*
 * Runs one signing session against a remote sign request. sign() fetches the request from the
 * stored link, checks the provider address and the detached JWS signature, and keeps the result as
 * context. cancel() and handleResponse() read that context and return silently without it, so
 * sign() has to succeed first. setSigning clears the stored link and the context. Each network
 * call maps HTTP error codes to a SignErrorCode or to a dedicated exception. On a recoverable
 * network error it shows a no-internet dialog and, if the user agrees, calls itself again.
 */
package app.signing

import app.base.AppConstants
import app.crypto.DefaultCryptoHolder
import app.crypto.JwsSignBehaviourImpl
import app.dao.AccountSession
import app.data.repository.DataLinkStorage
import app.errordialog.NoServiceDialogController
import app.messaging.NotificationHelper
import app.network.ApiService
import app.result.Result
import app.result.awaitResult
import app.services.AddressOwnershipChecker
import app.services.JsonSerializer
import app.signing.error.SignErrorCode
import app.util.isNetworkError
import app.util.isUnrecoverable
import com.belnera.certme.data.models.SignRequest
import com.belnera.certme.data.models.SignRequestAndResponseDTO
import com.belnera.certme.data.models.SignRequestContext
import com.belnera.certme.data.models.SignRequestResponseDTO
import com.belnera.certme.data.models.SignResponse
import com.belnera.certme.data.models.remote.ApiErrorCode
import errors.ApiErrorException
import errors.EidAlreadyIssuedException
import errors.EidNotActiveException
import errors.KidMismatchException
import errors.NoContentResponseException
import errors.SignRequestAlreadySignedException
import errors.SignRequestCancelledException
import errors.SignRequestException
import keystore.KeyStoreService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import java.security.SignatureException

class SignRequestsServiceImpl(
    private val dataLinkRepository: DataLinkStorage,
    private val apiService: ApiService,
    private val keystoreService: KeyStoreService,
    private val jsonService: JsonSerializer,
    private val accountDaoProvider: AccountSession,
    private val notificationFactory: NotificationHelper,
    private val noServiceHandler: NoServiceDialogController,
    private val providerVerifierService: AddressOwnershipChecker
) : SignFlow {
    /**
     * Set only after the provider and its signature have passed both checks in sign(); setSigning
     * resets it to null.
     */
    private var signRequestContext: SignRequestContext? = null
    private val cryptoHolder = DefaultCryptoHolder()
    private val jwsSignBehaviour =
        JwsSignBehaviourImpl(keystoreService, jsonService)

    override suspend fun sign() {
        // Without a stored link nothing is fetched and no context is created.
        val dataLink = dataLinkRepository.getLink() ?: return
        try {
            // The fetch and the signature check both run on the IO dispatcher; the parsed request
            // is the block's result.
            val request = withContext(Dispatchers.IO) {
                val res = awaitResult(apiService.getStringFromUrl(dataLink.url))
                if (res !is Result.Success) {
                    // Any result that is not Success is cast to Result.Error and its throwable is
                    // rethrown into the catch below.
                    throw (res as Result.Error).throwable
                }
                // The first X-JWS-Signature header is the detached signature and the raw body text
                // is its payload, so verification uses the exact received string, not the
                // re-serialized object.
                val rawJws = res.response.headers("X-JWS-Signature")[0]
                val rawResponse = res.value
                val signRequest = jsonService.fromJson(SignRequest::class.java, rawResponse) as SignRequest
                val address = signRequest.provider.address

                // The provider address must pass the ownership checker before any signature work
                // is done.
                if (!providerVerifierService.isValidProvider(address)) {
                    throw SignRequestException(SignErrorCode.INVALID_PROVIDER, null);
                }
                verifyDetachedJws(rawJws, rawResponse, signRequest.provider.address)
                signRequest
            }
            // Context is stored only after both checks pass, so a failed fetch leaves any earlier
            // context untouched.
            signRequestContext = SignRequestContext(dataLink, request)
        } catch (e: Exception) {
            // Provider and signature failures are already typed, so they pass through without HTTP
            // mapping.
            if (e is SignRequestException) {
                throw e
            }
            val apiException = e as? ApiErrorException
            // For example, 403 with EID_ALREADY_ISSUED throws EidAlreadyIssuedException at once,
            // while any other 403 maps to UNAUTHORIZED_EID_FOR_SIGN_REQUEST. Non-API errors give
            // null.
            val error = when (apiException?.code()) {
                403 -> {
                    when ((e as ApiErrorException).apiError.code) {
                        ApiErrorCode.EID_ALREADY_ISSUED -> throw EidAlreadyIssuedException()
                        else -> SignErrorCode.UNAUTHORIZED_EID_FOR_SIGN_REQUEST
                    }
                }
                404 -> {
                    when ((e as ApiErrorException).apiError.code) {
                        ApiErrorCode.EID_NOT_FOUND -> throw EidNotActiveException()
                        else -> SignErrorCode.UNAUTHORIZED_EID_FOR_SIGN_REQUEST
                    }
                }
                410 -> SignErrorCode.EXPIRED_SIGN_REQUEST
                else -> null
            }
            when {
                error != null -> throw SignRequestException(error, e)
                // If the user picks retry, the whole of sign() runs again from the stored link.
                // Declining clears the session and reports that the retry was cancelled.
                e.isNetworkError(true) && !e.isUnrecoverable() -> {
                    if (noServiceHandler.awaitNoInternetDialog(true)) sign() else {
                        setSigning(false)
                        throw SignRequestException(SignErrorCode.NO_SERVICE_RETRY_CANCELLED_BY_USER, null)
                    }
                }
                else -> throw e
            }
        }
    }

    // Checks that the detached JWS over the payload was signed by the key behind the given address.
    private fun verifyDetachedJws(detachedJWS: String, detachedPayload: String, address: String) {
        // The payload is supplied separately, because the signature string carries no embedded
        // body.
        val jws = JWSObject.parse(detachedJWS, Payload(detachedPayload))
        val checksumAddress = Keys.toChecksumAddress(address)
        // Both sides are normalized to checksum form, so hex letter case cannot cause a mismatch.
        if (Keys.toChecksumAddress(jws.header.keyID) != checksumAddress) {
            throw KidMismatchException()
        }
        val signature = jws.signature.decode()
        // For a 64-byte signature, bytes 0–31 become r and bytes 32–63 become s.
        val r = signature.take(32).toByteArray()
        val s = signature.takeLast(32).toByteArray()
        var verified = false
        // The signature holds no recovery value, so each candidate listed in
        // AppConstants.digitRanges is tried until one recovers the expected address.
        for (v in AppConstants.digitRanges as List<Byte>) {
            val signatureData = Sign.SignatureData(v.toByte(), r, s)
            val recoveredAddress = try {
                // The public key is recovered from the SHA-256 of the JWS signing input. The
                // address is then derived from that key's hex form.
                val publicKey = Sign.signedMessageHashToKey(Hash.sha256(jws.signingInput), signatureData)
                    .toString(16)
                "0x" + Keys.getAddress(publicKey)
            } catch (e: SignatureException) {
                // A candidate that cannot recover a key is skipped, not treated as a failure.
                continue
            }
            if (Keys.toChecksumAddress(recoveredAddress) == checksumAddress) {
                verified = true
                break
            }
        }
        // This is reached when no candidate recovered the provider's address.
        if (!verified) {
            throw SignRequestException(SignErrorCode.INVALID_PROVIDER_SIGNATURE, null)
        }
    }

    override suspend fun cancel() {
        // With no context, or a request without a cancellation URL, the call does nothing.
        val url = signRequestContext?.signRequest?.cancellationUrl ?: return
        try {
            // A 200 or Ok response counts as success, but an empty 204-style response is treated
            // as an error.
            when (val result = awaitResult(apiService.postToUrl(url))) {
                is Result.Success.OkStrictHttp200<*> -> Unit
                is Result.Success.Ok<*> -> Unit
                is Result.Success.OkNoContent<*> -> throw NoContentResponseException()
                is Result.Error.ApiError<*> -> throw result.throwable
                is Result.Error.NullBodyError<*> -> throw result.throwable
            }
            // The session is cleared only after the server has confirmed the cancellation.
            setSigning(false)
        } catch (e: Exception) {
            val apiException = e as? ApiErrorException
            // A 403 with SIGN_REQUEST_ALREADY_CANCELLED still ends the session locally. Any other
            // 403 falls through to the network check and is rethrown.
            if (apiException?.code() == 403) {
                when ((e as ApiErrorException).apiError.code) {
                    ApiErrorCode.SIGN_REQUEST_ALREADY_CANCELLED -> {
                        setSigning(false)
                        throw SignRequestCancelledException()
                    }
                    else -> {}
                }
            }
            when {
                e.isNetworkError(true) && !e.isUnrecoverable() -> {
                    if (noServiceHandler.awaitNoInternetDialog(true)) cancel() else {
                        setSigning(false)
                        throw SignRequestException(SignErrorCode.NO_SERVICE_RETRY_CANCELLED_BY_USER, null)
                    }
                }
                else -> throw e
            }
        }
    }

    override suspend fun handleResponse(
        response: SignResponse,
    ) {
        // This returns silently if there is no context, no request in it, or no account address.
        val context = signRequestContext ?: return
        val contextSignRequest = context.signRequest ?: return
        val address = accountDaoProvider.getAccountDao().getAccount()?.address ?: return
        // Signing happens outside the try, so an expiry or JWS creation error propagates without
        // HTTP mapping.
        val signed = sign(contextSignRequest, response, address)
        try {
            val dto = signed.signRequestAndResponseDTO
            when (val result = awaitResult(apiService.postSignedRequest(
                url = contextSignRequest.responseUrl,
                signature = signed.signature,
                signRequestAndResponse = dto
            ))) {
                is Result.Success.OkStrictHttp200<*> -> Unit
                is Result.Success.Ok<*> -> Unit
                is Result.Success.OkNoContent<*> -> throw NoContentResponseException()
                is Result.Error.ApiError<*> -> throw result.throwable
                is Result.Error.NullBodyError<*> -> throw result.throwable
            }
        } catch (e: Exception) {
            val apiException = e as? ApiErrorException
            // For example, 422 maps to UNPROCESSABLE_SIGNATURE_FOR_SIGN_REQUEST. A 403 with
            // SIGN_REQUEST_ALREADY_SIGNED throws its own exception instead.
            val error = when (apiException?.code()) {
                403 -> {
                    when ((e as ApiErrorException).apiError.code) {
                        ApiErrorCode.SIGN_REQUEST_ALREADY_SIGNED -> throw SignRequestAlreadySignedException()
                        else -> SignErrorCode.EID_NOT_ALLOWED_TO_SIGN_REQUEST
                    }
                }
                410 -> SignErrorCode.EXPIRED_SIGN_REQUEST
                422 -> SignErrorCode.UNPROCESSABLE_SIGNATURE_FOR_SIGN_REQUEST
                else -> null
            }
            when {
                error != null -> throw SignRequestException(error, e)
                e.isNetworkError(true) && !e.isUnrecoverable() -> {
                    // A retry signs again from the stored context before posting.
                    if (noServiceHandler.awaitNoInternetDialog(true)) handleResponse(response) else {
                        setSigning(false)
                        throw SignRequestException(SignErrorCode.NO_SERVICE_RETRY_CANCELLED_BY_USER, null)
                    }
                }
                else -> throw e
            }
        }
    }

    /**
     * This does nothing when no link is stored. The caller decides whether the visible
     * notification is dismissed as well.
     */
    override fun setSigning(cancelNotification: Boolean) {
        if (!isSigning()) {
            return;
        }
        if (cancelNotification) {
            notificationFactory.cancel()
        }
        // The link and the context are cleared together, so isSigning() becomes false and later
        // calls return early.
        dataLinkRepository.clear()
        signRequestContext = null
    }

    private suspend fun sign(
        signRequest: SignRequest,
        response: SignResponse,
        address: String
    ): SignRequestResponseDTO {
        val signRequestAndResponse = SignRequestAndResponseDTO(signRequest, response)
        // The detached JWS covers the request and the response together, signed for the account
        // address.
        val signature = jwsSignBehaviour.createDetachedJWS(signRequestAndResponse, address)
        // The expiry check comes after signing, but an expired request throws before anything is
        // posted.
        if (signRequest.expirationState.isExpired) {
            throw SignRequestException(SignErrorCode.EXPIRED_SIGN_REQUEST, null)
        }
        return SignRequestResponseDTO(signRequestAndResponse, signature)
    }

    override fun isSigning(): Boolean {
        // Session state follows link storage, so this can be true while the context is still null,
        // before sign() succeeds.
        return dataLinkRepository.hasLink()
    }

    override fun getContext(): SignRequestContext? {
        return signRequestContext
    }
}
