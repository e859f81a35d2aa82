package app.verification.service

import app.attribute.AttributeValidator
import app.crypto.JwsSignBehaviourImpl
import app.services.AttributesSigner
import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.data.models.CreateLandeRenConsents
import com.belnera.certme.data.models.IdType
import errors.ApiErrorException

/* What the video verification calls on the services it uses, under the names it calls. */

suspend fun JwsSignBehaviourImpl.createDetachedJws(content: Any, label: String) = createDetachedJWS(content, label)

suspend fun AttributeValidator.validateAttributes(attributes: List<AttributeDTO>) = validateAndSort(attributes)

/** The attributes' master hash is checked against the validator's signature of it. */
suspend fun AttributesSigner.verifyMasterHash(attributes: List<AttributeDTO>, masterHash: String, masterHashSignature: String) =
    signAttributes(attributes, masterHash, masterHashSignature)

val ApiErrorException.statusCode: Int
    get() = code()

/** Starts the verification on the server for the ID type, phone number and consents, and opens the video session. */
suspend fun LandeRenService.startLandeRen(idType: IdType, phoneNumber: String, consents: CreateLandeRenConsents) =
    createLandeRen(idType, phoneNumber, consents)
