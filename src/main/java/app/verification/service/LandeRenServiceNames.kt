package app.verification.service

import app.attribute.AttributeValidator
import app.crypto.JwsSignBehaviourImpl
import app.state.AppStateService
import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.data.models.CreateLandeRenConsents
import com.belnera.certme.data.models.IdType
import errors.ApiErrorException

/* What the video verification calls on the services it uses, under the names it calls. */

suspend fun JwsSignBehaviourImpl.createDetachedJws(content: Any, label: String) = createDetachedJWS(content, label)

suspend fun AttributeValidator.validateAttributes(attributes: List<AttributeDTO>) = validateAndSort(attributes)

val ApiErrorException.statusCode: Int
    get() = code()

/** Starts the verification on the server for the ID type, phone number and consents, and opens the video session. */
suspend fun LandeRenService.startLandeRen(idType: IdType, phoneNumber: String, consents: CreateLandeRenConsents) =
    createLandeRen(idType, phoneNumber, consents)

/** The state, under the name that the pending screens read it by. */
fun LandeRenService.getState() = state

/** Whether the validator has verified the attributes: they are loaded and checked. */
suspend fun LandeRenService.checkEidIssued() = loadVerifiedAttributes()

/** Signs the verified attributes again (after a signature error); true once signed. */
suspend fun LandeRenService.isVideoVerified() = sign()

/** The app state, computed again. */
@Suppress("UNUSED_PARAMETER")
suspend fun AppStateService.loadState(navigateToQrCode: Boolean = false) = fetchAppState()

/** The app state, computed again with the account's status read from the chain. */
suspend fun AppStateService.recomputeAppState(isAuthorized: Boolean) = fetchAppState(forceRefreshAccount = isAuthorized)
