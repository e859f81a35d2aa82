/*
 * Runs a video identity verification against a validator service and keeps its progress in a state
 * machine inherited from LandeRenStateBase. createLandeRen obtains or reuses an authorization and
 * starts the video step. createPendingLandeRen then stores a pending record,
 * loadVerifiedAttributes fetches and checks the verified attributes, and sign returns a signature
 * over their master hash. The pending record in PendingVideoStorage and the account status are
 * shared with reset and the init block. That lets a new instance resume at PendingLandeRen, and
 * isVerificationActive reads the same record. Failures become RecoverableError or
 * UnrecoverableError states, and network failures can first be retried through the no-service
 * dialog.
 */
package app.verification.service

import app.attribute.AttributeValidator
import app.config.ConfigProvider
import app.crypto.JwsSignBehaviourImpl
import app.crypto.KeySigner
import app.data.repository.AccountRepository
import app.data.repository.PendingVideoStorage
import app.encoding.SignatureEncoder
import app.errordialog.NoServiceDialogController
import app.network.ApiService
import app.result.CallAwaiter
import app.result.CallResult as Result
import app.services.AttributesSigner
import app.services.JsonSerializer
import app.util.isNetworkError
import app.util.isUnrecoverable
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.data.models.CreateLandeRenConsents
import com.belnera.certme.data.models.CreateLandeRenRequest
import com.belnera.certme.data.models.IdType
import com.belnera.certme.data.models.PendingLandeRen
import com.belnera.certme.data.models.LandeRenErrorType
import com.belnera.certme.data.models.remote.ApiErrorCode
import com.belnera.certme.data.remote.data.CreateLandeRenResponse
import com.belnera.certme.data.remote.data.SendSignatureRequest
import com.belnera.certme.data.remote.data.LandeRenAttributesInfo
import errors.ApiErrorException
import errors.IllegalLandeRenSessionException
import errors.NoContentResponseException
import errors.LandeRenException
import keystore.KeyStoreService

/**
 * Drives the video verification flow through the states set here: Authorized,
 * PendingLandeRen, LoadedAttributes and PendingEidIssuance, plus recoverable and
 * unrecoverable error states.
 */
class LandeRenServiceImpl(
    private val apiService: ApiService,
    private val appConfigService: ConfigProvider,
    private val videoVerifier: VerificationStarter,
    private val accountRepository: AccountRepository,
    private val cryptoService: KeySigner,
    private val keystoreService: KeyStoreService,
    private val jsonService: JsonSerializer,
    private val masterHashVerifierService: AttributesSigner,
    private val attributeService: AttributeValidator,
    private val pendingLandeRenRepository: PendingVideoStorage,
    private val noServiceHandler: NoServiceDialogController
) : LandeRenStateBase(), LandeRenService {

    /**
     * Produces the detached JWS sent with the create request, signed for the current account id.
     */
    private val verificationSigner = JwsSignBehaviourImpl(keystoreService, jsonService)
    /**
     * The config is read only on first use rather than at construction, and every later
     * appConfig.value call returns that same object for the life of this instance.
     */
    private val appConfig = lazy {
        appConfigService.getConfig()
    }

    /**
     * A stored pending verification restores the PendingLandeRen state, so a new instance
     * resumes attribute loading instead of starting over.
     */
    init {
        if (pendingLandeRenRepository.hasPendingVerification())
            setState(VerificationState.PendingLandeRen.INSTANCE)
    }

    /**
     * Picks the error state from the current state. A recoverable error keeps the interrupted
     * state so sign or attribute loading can resume from it. Authorization and id are kept only
     * when they came from an Authorized state, which lets createLandeRen restart without a new
     * request.
     */
    override fun reportError(
        landeRenErrorType: LandeRenErrorType,
        throwable: Throwable?,
        isRecoverable: Boolean
    ) {
        val session = state
        if (isRecoverable && session is VerificationState.Authorized) {
            setState(
                VerificationState.ErrorState.RecoverableError(
                    LandeRenException(landeRenErrorType, throwable),
                    session.authorization, session.landeRenId, session
                )
            )
        } else if (isRecoverable && (session is VerificationState.PendingLandeRen
                    || session is VerificationState.LoadedAttributes)
        ) {
            // A PendingLandeRen or LoadedAttributes state is only set after a pending record was
            // stored, so its id is read from storage here.
            val verificationData = pendingLandeRenRepository.getPendingVerification()
            setState(
                VerificationState.ErrorState.RecoverableError(
                    LandeRenException(landeRenErrorType, throwable),
                    null, verificationData.id, session
                )
            )
        } else if (landeRenErrorType.canReuseAuthorization()
            && session is VerificationState.Authorized
        ) {
            // Even when the error is not recoverable, the authorization and id stay available when
            // the error type allows reuse, so createLandeRen takes its reuse branch instead of
            // calling the API again.
            setState(
                VerificationState.ErrorState.UnrecoverableError(
                    LandeRenException(landeRenErrorType, throwable),
                    session.authorization, session.landeRenId
                )
            )
        } else {
            // With null authorization and id, the next createLandeRen call has nothing to reuse
            // and sends a new create request.
            setState(
                VerificationState.ErrorState.UnrecoverableError(
                    LandeRenException(landeRenErrorType, throwable),
                    null, null
                )
            )
        }
    }

    /**
     * Returns true once the video step has started, and false when the error was handled by
     * reportError. A state with a reusable authorization skips the network call entirely.
     */
    override suspend fun createLandeRen(
        type: IdType,
        phoneNumber: String,
        consents: CreateLandeRenConsents
    ): Boolean {
        val accountId = accountRepository.getAccountId()

        val currentLandeRen = state
        if (currentLandeRen is VerificationState.Authorized) {
            //Reset to clear previously saved verification state and restart verification
            reset()
            // Reuses the existing authorization and id. Only the phone number in the new
            // Authorized state changes.
            videoVerifier.startVerification(currentLandeRen.authorization, type)
            setState(
                VerificationState.Authorized(
                    currentLandeRen.landeRenId,
                    currentLandeRen.authorization,
                    phoneNumber
                )
            )
            return true
        } else if (currentLandeRen is VerificationState.ErrorState) {
            val recover = currentLandeRen
            // Without a reusable authorization a new verification is created below
            if (recover.detail != null && recover.code != null) {
                reset()
                videoVerifier.startVerification(recover.detail, type)

                setState(
                    VerificationState.Authorized(
                        recover.code,
                        recover.detail,
                        phoneNumber
                    )
                )
                return true
            }
        }

        // Sends a new create request, since there was no Authorized state and no error state
        // holding both values.
        return try {
            val request = CreateLandeRenRequest(
                phoneNumber = phoneNumber,
                consents = consents
            )

            val validatorAddress = appConfig.value.validatorAddress
            // The request body and its detached JWS are both sent, so the request object signed
            // here must be the one passed to createLandeRen below.
            val jws = verificationSigner.createDetachedJws(
                request,
                accountId
            )

            val result = CallAwaiter.await(
                apiService.createLandeRen(
                    validatorAddress,
                    accountId,
                    jws,
                    request
                )
            )
            // An empty result throws NoContentResponseException because the expected response type
            // is not Unit. Failure results are rethrown so the catch block decides between retry
            // and error.
            val response = when (result) {
                is Result.Success.Ok -> result.data
                is Result.Success.Other -> result.data
                is Result.Success.Empty -> {
                    // An empty body is only accepted where no body is expected
                    if (CreateLandeRenResponse::class != Unit::class) throw NoContentResponseException()
                    Unit as CreateLandeRenResponse
                }
                is Result.Failure.Error -> throw result.throwable
                is Result.Failure.Other -> throw result.throwable
            }

            // Authorized is set before reset and startVerification. reset does not touch the
            // state, so Authorized remains after it.
            setState(
                VerificationState.Authorized(
                    response.id,
                    response.authorization,
                    phoneNumber
                )
            )

            //Reset to clear previously saved verification state and restart verification
            reset()
            videoVerifier.startVerification(response.authorization, type)
            return true
        } catch (e: Exception) {
            // The retry calls createLandeRen again with the same arguments. If Authorized was
            // already set before the failure, that call takes the reuse branch instead of creating
            // again.
            return retryOnNoServiceOrFailWithError(e, {
                createLandeRen(type, phoneNumber, consents)
            }) {
                reportError(
                    landeRenErrorType = LandeRenErrorType.VIDEO_VERIFICATION_AUTHORIZATION_FAILED,
                    throwable = e,
                    isRecoverable = false
                )
            }
        }
    }

    /**
     * Valid only from Authorized, and any other state throws with that state attached. Once the
     * record is stored, the init block and isVerificationActive treat the verification as pending.
     */
    override suspend fun createPendingLandeRen() {
        when (val currentLandeRen = state) {
            is VerificationState.Authorized -> {
                val verificationData =
                    PendingLandeRen(currentLandeRen.landeRenId)
                pendingLandeRenRepository.setPendingVerification(
                    verificationData
                )
                accountRepository.setAccountStatus(AccountStatus.PENDING_VIDEO_VERIFICATION)
                setState(VerificationState.PendingLandeRen.INSTANCE)
            }
            else -> {
                throw IllegalLandeRenSessionException(state)
            }
        }
    }

    /**
     * Signs the master hash kept in LoadedAttributes and submits it for the stored pending id.
     * Returns true after moving to PendingEidIssuance, or false when the failure was handled.
     */
    override suspend fun sign(): Boolean {
        var session = state
        // Resume from the session kept in a recoverable error
        if (session is VerificationState.ErrorState.RecoverableError) {
            session = session.recoveredSession
            setState(session)
        }
        // After unwrapping a recoverable error, only LoadedAttributes is accepted. This means
        // loadVerifiedAttributes must have succeeded first.
        if (session !is VerificationState.LoadedAttributes) {
            throw IllegalLandeRenSessionException(session)
        }
        val accountId = accountRepository.getAccountId()
        val pendingVerification = pendingLandeRenRepository.getPendingVerification()
        return try {
            // Uses the master hash from the state set by loadVerifiedAttributes, not a value
            // fetched again from the server.
            val masterHashSignature = cryptoService.signAsync(session.masterHash)
            val encodedSignature = SignatureEncoder.encode(
                masterHashSignature,
                false
            )

            val result = CallAwaiter.await(
                apiService.submitSignature(
                    appConfig.value.validatorAddress,
                    accountId,
                    pendingVerification.id,
                    SendSignatureRequest(encodedSignature)
                )
            )
            // The empty check compares Unit with Unit, so an empty response is treated as a
            // successful submission.
            when (result) {
                is Result.Success.Ok, is Result.Success.Other -> Unit
                is Result.Success.Empty ->
                    if (Unit::class != Unit::class) throw NoContentResponseException()
                is Result.Failure.Error -> throw result.throwable
                is Result.Failure.Other -> throw result.throwable
            }

            setState(VerificationState.PendingEidIssuance.INSTANCE)
            accountRepository.setAccountStatus(AccountStatus.PENDING_ISSUANCE)
            true
        } catch (e: Exception) {
            // The state is still LoadedAttributes at this point, so the retried sign passes its
            // state check again.
            retryOnNoServiceOrFailWithError(e, {
                sign()
            }) {
                // The stored pending record and account status are kept so the sign step can be
                // retried.
                reportError(
                    landeRenErrorType = LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_SIGNATURE_ERROR,
                    throwable = e,
                    isRecoverable = true
                )
            }
        }
    }

    /**
     * Clears only storage and the account status. The in-memory state is left for callers to set,
     * as cancel and createLandeRen do.
     */
    override suspend fun reset() {
        pendingLandeRenRepository.clear()
        accountRepository.setAccountStatus(AccountStatus.UNKNOWN)
    }

    override suspend fun cancel() {
        reset()
        setState(VerificationState.Idle.INSTANCE)
    }

    /**
     * Reflects the stored record only, so a session that is merely Authorized reports false until
     * createPendingLandeRen runs.
     */
    override fun isVerificationActive(): Boolean {
        return pendingLandeRenRepository.hasPendingVerification()
    }

    /**
     * Supplies the fetch and the state update to fetchAndValidateAttributes. The return value and
     * error handling come from that method.
     */
    override suspend fun loadVerifiedAttributes(): Boolean {
        return fetchAndValidateAttributes({ identifier, sessionId ->
            val result = CallAwaiter.await(
                apiService.getVerifiedAttributes(
                    appConfig.value.validatorAddress,
                    identifier,
                    sessionId
                )
            )
            // An empty response throws NoContentResponseException, and failures are rethrown into
            // the caller's catch block.
            when (result) {
                is Result.Success.Ok -> result.data
                is Result.Success.Other -> result.data
                is Result.Success.Empty -> {
                    // An empty body is only accepted where no body is expected
                    if (LandeRenAttributesInfo::class != Unit::class) throw NoContentResponseException()
                    Unit as LandeRenAttributesInfo
                }
                is Result.Failure.Error -> throw result.throwable
                is Result.Failure.Other -> throw result.throwable
            }
        }) { landeRenAttributesInfo, landeRenSession ->
            if (landeRenSession !is VerificationState.PendingLandeRen) {
                throw IllegalLandeRenSessionException(landeRenSession)
            }
            // Keeps only identifier and value from the validated, position-sorted list. The master
            // hash is kept alongside for sign.
            val attributes = landeRenAttributesInfo.attributeDTOsValidatedAndSortedByPosition
                .map { AttributeDTO(it.identifier, it.value) }
            setState(
                VerificationState.LoadedAttributes(
                    ArrayList(attributes),
                    landeRenAttributesInfo.masterHash
                )
            )
        }
    }

    /**
     * Requires PendingLandeRen, either directly or kept in a recoverable error. Fetches
     * attributes, validates them, checks the master hash signature, and only then calls onLoaded.
     */
    private suspend fun fetchAndValidateAttributes(
        fetch: suspend (String, String) -> LandeRenAttributesInfo,
        onLoaded: (LandeRenAttributesInfo, VerificationState) -> Unit
    ): Boolean {
        // Returns true when attributes are loaded or were already loaded. Returns false on any
        // handled failure, including a 404.
        var session = state
        // Resume from the session kept in a recoverable error
        if (session is VerificationState.ErrorState.RecoverableError) {
            session = session.recoveredSession
            setState(session)
            // After a failed signature the attributes are loaded already; they are signed again.
            if (session is VerificationState.LoadedAttributes) return true
        }
        // Also reached directly when no error was pending, so a caller in Authorized or
        // LoadedAttributes gets an exception here.
        if (session !is VerificationState.PendingLandeRen) {
            throw IllegalLandeRenSessionException(session)
        }

        val accountId = accountRepository.getAccountId()
        val pendingVerification = pendingLandeRenRepository.getPendingVerification()
        try {
            val attributesInfo =
                fetch(accountId, pendingVerification.id)
            // The validated list is written back onto the response object, so the master hash
            // check and onLoaded both use the validated list rather than the raw one.
            attributesInfo.attributeDTOsValidatedAndSortedByPosition =
                attributeService.validateAttributes(attributesInfo.attributeDTOs)
            // Any exception from validation or this check falls into the catch block, the same way
            // a fetch failure does.
            masterHashVerifierService.verifyMasterHash(
                attributesInfo.attributeDTOsValidatedAndSortedByPosition,
                attributesInfo.masterHash,
                attributesInfo.masterHashSignature
            )
            onLoaded(attributesInfo, session)
            return true
        } catch (e: Exception) {
            // Only these two API codes end the verification. For example, VERIFICATION_REJECTED
            // gives an UnrecoverableError with OPERATOR_REJECTION and no authorization, so the
            // next createLandeRen must send a new request.
            val reason = when ((e as? ApiErrorException)?.apiError?.code) {
                ApiErrorCode.VERIFICATION_FAILED ->
                    LandeRenErrorType.VIDEO_VERIFICATION_PROCESS_FAILED
                ApiErrorCode.VERIFICATION_REJECTED ->
                    LandeRenErrorType.VIDEO_VERIFICATION_OPERATOR_REJECTION
                else -> null
            }

            if (reason != null) {
                setState(
                    VerificationState.ErrorState.UnrecoverableError(
                        LandeRenException(
                            reason,
                            e
                        ), null, null
                    )
                )
                return false
            } else if (e is ApiErrorException && e.statusCode == 404)
                return false
            else {
                // Unlike create and sign, loading errors are not retried through the no-service
                // dialog. They go straight to a recoverable error that keeps PendingLandeRen.
                reportError(
                    landeRenErrorType = LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_LOADING_ERROR,
                    throwable = e,
                    isRecoverable = true
                )
                return false
            }
        }
    }

    /**
     * A retry happens only for a network error that is not unrecoverable, and only when the dialog
     * call returns true. In that case the retry's own result is returned, so repeated failures
     * nest further calls. Otherwise onFailure runs and false is returned.
     */
    private suspend fun retryOnNoServiceOrFailWithError(
        e: Exception,
        retry: suspend () -> Boolean,
        onFailure: suspend () -> Unit
    ): Boolean {
        if (e.isNetworkError(true) && !e.isUnrecoverable() &&
            noServiceHandler.awaitNoInternetDialog(true)
        ) {
            return retry()
        } else {
            onFailure()
            return false
        }
    }
}
