package app.verification.service

import app.attribute.AttributeValidator
import app.crypto.JwsSignBehaviourImpl
import app.state.AppStateService
import app.state.getState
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

/** Signs the verified attributes again (after a signature error); true once signed. */
suspend fun LandeRenService.isVideoVerified() = sign()

/** The app state, computed again. */
@Suppress("UNUSED_PARAMETER")
suspend fun AppStateService.loadState(navigateToQrCode: Boolean = false) = getState()

