package app.data.repository

import com.belnera.certme.data.models.Account
import kotlinx.coroutines.flow.Flow

/* The names that the screens use for the account repository's members. */

suspend fun AccountRepository.hasUserAccount(): Boolean = hasAccountAsync()

/** Whether there is an enrolled account, whose data the app must guard with the user's authentication. */
suspend fun AccountRepository.hasPendingChanges(): Boolean = hasAccountAsync()

suspend fun AccountRepository.getAccountLive(): Flow<Account> = getAccountFlow()

/** A request by its id, under the name that the request detail screen uses. */
suspend fun RequestRepository.getRequest(id: String): com.belnera.certme.data.models.Request = getRequestById(id)

/** The stored attributes that the request asks for, each with its value (empty when not stored). */
suspend fun AttributeRepository.getAttributeDTOs(request: com.belnera.certme.data.models.Request): List<com.belnera.certme.data.models.AttributeDTO> {
    val stored = getAttributes().associateBy { it.identifier }
    return request.attributeIdentifiers.map { com.belnera.certme.data.models.AttributeDTO(it, stored[it]?.value ?: "") }
}
