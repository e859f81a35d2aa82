package app.contract

import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AttributeInfo
import com.belnera.certme.data.models.ClientJuridicInfo
import com.belnera.certme.data.models.ClientStatus
import com.belnera.certme.data.models.FeelessTransaction
import com.belnera.certme.data.models.KeyStore
import com.belnera.certme.data.models.RefreshRequestsCache
import com.belnera.certme.data.models.Request
import java.math.BigInteger

/**
 * The registry contracts on the chain: reads, and the feeless transactions that the server sends
 * for the client. ContractService.java is the decompiled form of this interface.
 */
interface ContractService {
    /** The feeless transaction that suspends the account's identity. */
    suspend fun createSuspendIdentityTransaction(account: Account): FeelessTransaction

    /** The client's status in the client registry. */
    suspend fun getClientStatus(address: String): ClientStatus

    /** The attribute registry's entry for an attribute identifier. */
    suspend fun getAttributeInfo(identifier: String): AttributeInfo

    suspend fun getClientJuridicInfo(address: String): ClientJuridicInfo

    /** The client registry's feeless nonce of the account. */
    suspend fun getNonce(account: Account): BigInteger

    /** The positions of the attributes that the client holds. */
    suspend fun getPendingRequest(address: String): List<RequestRef>

    suspend fun isValidator(address: String): Boolean

    suspend fun isProvider(address: String): Boolean

    /** Whether any of the given attributes of the client has expired. */
    suspend fun refreshAttributes(address: String, list: List<RequestRef>): Boolean

    /** The feeless answer to the identity request with the given chain id. */
    suspend fun grantPermission(
        account: Account,
        bigInteger: BigInteger,
        flag: Boolean,
        data: ByteArray,
        keyStore: KeyStore?
    ): FeelessTransaction

    /** Fills the request from the chain: provider, attributes asked for, and status. */
    suspend fun submitRequest(request: Request, refreshRequestsCache: RefreshRequestsCache)
}
