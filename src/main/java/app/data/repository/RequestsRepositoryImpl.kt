/*
 * Keeps the local list of data requests in step with the remote service and the contract layer,
 * and sends the user's answer to a request. The read methods all wrap the DAO's single
 * all-requests LiveData stream in Transformations.map to derive filtered lists and counts.
 * updateRequest encrypts the chosen attributes with the request's key-exchange value and has the
 * contract service build a feeless transaction from the loaded keystore. It then sends that
 * transaction, posts the signed encrypted attributes and marks the request pending on the server.
 * refreshRequests first checks requests pending on the blockchain, then merges fetched remote
 * requests with cached statuses and stores the ones that changed.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.sqlite.db.SimpleSQLiteQuery
import app.network.ApiService
import app.contract.ContractService
import app.crypto.JwsSignBehaviourImpl
import app.crypto.JwtBuilder
import app.result.awaitResult
import app.result.Result
import app.services.CryptoCipher
import app.services.JsonSerializer
import app.dao.AccountSession
import app.dao.DatabaseProvider
import errors.NoContentResponseException
import errors.NullEncryptedAttributesUrlException
import errors.ScreenStateException
import keystore.KeyStoreService
import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.data.models.EncryptedAttributesRequest
import com.belnera.certme.data.models.EncryptedAttributesRequestWithSignature
import com.belnera.certme.data.models.FeelessTransaction
import com.belnera.certme.data.models.KeyStore
import com.belnera.certme.data.models.KeyType
import com.belnera.certme.data.models.RefreshRequestsCache
import com.belnera.certme.data.models.RefreshRequestsState
import com.belnera.certme.data.models.Request
import com.belnera.certme.data.models.RequestStatus
import com.belnera.certme.data.remote.data.PerformFeelessRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class RequestsRepositoryImpl(
    private val apiService: ApiService,
    private val contractService: ContractService,
    private val keyExchangeService: CryptoCipher,
    private val requestDaoProvider: DatabaseProvider,
    private val accountDaoProvider: AccountSession,
    private val jsonService: JsonSerializer,
    private val keystoreService: KeyStoreService
) : RequestRepository {
    /**
     * Made once from the keystore and JSON services, and used only by
     * encryptAttributesWithSignature to make detached signatures.
     */
    private val signatureService = JwsSignBehaviourImpl(keystoreService, jsonService)

    /**
     * Puts the hex IV and ciphertext of an already encrypted payload into a request body and signs
     * that body with the keystore's private key. The store must still be loaded, which is why
     * updateRequest calls this before zeroOut.
     */
    private suspend fun encryptAttributesWithSignature(
        payload: CryptoCipher.Payload,
        account: Account,
        store: KeyStore
    ) : EncryptedAttributesRequestWithSignature {
        val encryptedAttributesRequest = EncryptedAttributesRequest(
            iv = payload.ivAsHex,
            ciphertext = payload.encryptedMessageAsHex
        )

        val signature = signatureService.signDetachedPayload(
            JwtBuilder(signatureService, encryptedAttributesRequest, account.address),
            store.getKey(KeyType.PRIVATE_KEY).material,
            true
        )

        return EncryptedAttributesRequestWithSignature(
            encryptedAttributesRequest = encryptedAttributesRequest,
            signature = signature
        )
    }

    /**
     * Each emission of the DAO's all-requests list is filtered to Active statuses, so the result
     * updates whenever the table changes.
     */
    override suspend fun getActiveLiveData(): LiveData<List<Request>> {
        val requestDao = requestDaoProvider.getRequestDao()
        return Transformations.map(requestDao.getAllRequests()) { requests ->
            requests.filter { it.status is RequestStatus.Active }
        }
    }

    /**
     * Uses the same stream as getActiveLiveData but keeps only History statuses, so a status that
     * is neither Active nor History shows up in neither list.
     */
    override suspend fun getInactiveLiveData(): LiveData<List<Request>> {
        val requestDao = requestDaoProvider.getRequestDao()
        return Transformations.map(requestDao.getAllRequests()) { requests ->
            requests.filter { it.status is RequestStatus.History }
        }
    }

    /**
     * Counts every stored request, whatever its status.
     */
    override suspend fun getTotalCountLiveData(): LiveData<Int> {
        val requestDao = requestDaoProvider.getRequestDao()
        return Transformations.map(requestDao.getAllRequests()) { requests ->
            requests.size
        }
    }

    /**
     * ActionNotTaken is a kind of Active, so the inner filter removes nothing the outer count
     * would keep. For example, [ActionNotTaken, Pending, History] filters to two items and counts
     * 1.
     */
    override suspend fun getNewRequestsCountLiveData(): LiveData<Int> {
        val requestDao = requestDaoProvider.getRequestDao()
        // counts the active requests on which no action was taken yet
        return Transformations.map(
            Transformations.map(requestDao.getAllRequests()) { requests ->
                requests.filter { it.status is RequestStatus.Active }
            }
        ) { requests ->
            requests.count { it.status is RequestStatus.Active.ActionNotTaken }
        }
    }

    /**
     * With sendOk true the given attributes are shared, and with false the grant call is sent
     * without them. The method returns quietly when there is no account. The stored status changes
     * only after every network step succeeds, so any throw leaves it as it was.
     */
    override suspend fun updateRequest(
        request: Request,
        sendOk: Boolean,
        attributes: List<Attribute>
    ) {
        withContext(Dispatchers.IO) {
            val accountDao = accountDaoProvider.getAccountDao()
            val requestDao = requestDaoProvider.getRequestDao()
            val account = accountDao.getAccount() ?: return@withContext

            // do not continue if the request has no session to encrypt data
            if (sendOk && request.keyExchangeConsumerClientAsHex.isNullOrBlank())
                throw Error("Key exchange field between consumer and client is missing!")

            val payload : CryptoCipher.Payload?
            val iv : ByteArray
            if (sendOk) {
                try {
                    // This IV goes to grantPermission, while the attributes body takes its IV from
                    // payload.ivAsHex.
                    iv = keyExchangeService.generateIv()
                    payload = keyExchangeService.encrypt(
                        jsonService.toJson(attributes),
                        request.keyExchangeConsumerClientAsHex!!
                    )
                } finally {
                    // wipe out temporary data
                    keyExchangeService.wipeKey()
                }
            } else {
                // When declining there is no payload, and a zero-filled 32-byte array is passed to
                // grantPermission in place of a generated IV.
                payload = null
                iv = ByteArray(32)
            }

            val feelessTransaction : FeelessTransaction
            val encryptedAttributesRequest : EncryptedAttributesRequestWithSignature?
            keystoreService.loadKeyStore().let { ks -> try {
                feelessTransaction = contractService.grantPermission(account, request.blockchainId, sendOk, iv, ks)
                encryptedAttributesRequest = if (sendOk && payload != null) encryptAttributesWithSignature(payload, account, ks) else null
            } finally {
                // wipe out sensitive data
                ks.zeroOut()
            } }

            // The transaction is sent under its own sender address, not one read from the account
            // here.
            val result = awaitResult(apiService.performFeelessTransaction(
                feelessTransaction.sender,
                PerformFeelessRequest.from(feelessTransaction)
            ))

            // Only a strict HTTP 200 lets the flow go on. A generic Ok, a no-content reply or any
            // error throws before any attributes are posted or the status changes.
            when (result) {
                is Result.Success.OkStrictHttp200<*> -> { /* accept with code 200 */ }
                is Result.Success.Ok<*> -> throw ScreenStateException(1)
                is Result.Success.OkNoContent<*> -> throw NoContentResponseException()
                is Result.Error.ApiError<*>     -> throw result.throwable
                is Result.Error.NullBodyError<*> -> throw result.throwable
            }

            // This is set only when sendOk was true, so declining skips the upload. A missing
            // encryptedAttributesUrl throws after the transaction has already been accepted.
            if (encryptedAttributesRequest != null) {
                val url = request.encryptedAttributesUrl ?: throw NullEncryptedAttributesUrlException()
                val r = awaitResult(apiService.postEncryptedAttributes(
                    url = url,
                    signature = encryptedAttributesRequest.signature,
                    encryptedAttributes = encryptedAttributesRequest.encryptedAttributesRequest
                ))

                // Unlike the transaction call, any success code is accepted here.
                when (r) {
                    is Result.Success.OkStrictHttp200<*> -> { /*  OK STRICT HTTP RESPONSE 200  */ }
                    is Result.Success.OkNoContent<*>     -> { /*  OK NO CONTENT RESPONSE 204   */ }
                    is Result.Success.Ok<*>         -> { /* OK ANY OTHER RESPONSE */ }
                    is Result.Error.ApiError<*> -> throw r.throwable
                    is Result.Error.NullBodyError<*> -> throw r.throwable
                }
            }

            // This is reached only after both calls succeed, and the current time is stored with
            // the new status.
            requestDao.updateStatus(request.id, RequestStatus.Active.Pending.OnServer, Date())
        }
    }

    /**
     * Builds raw SQL from the enum ordinals of the two pending statuses, so it matches only if
     * status is stored as that ordinal. It returns true when at least one request is pending on
     * the server or on the blockchain.
     */
    override suspend fun hasPending(): Boolean {
        val requestDao = requestDaoProvider.getRequestDao()
        return requestDao.getCount(SimpleSQLiteQuery(
            "SELECT COUNT(id) FROM Request WHERE status IN(" +
                "${RequestStatus.Active.Pending.OnServer.ordinal}, " +
                "${RequestStatus.Active.Pending.OnBlockchain.ordinal})"
        )) != 0
    }

    /**
     * Returns Unknown when there is no account, and ExpiredAttributesDetected when refreshing
     * attributes for pending blockchain requests calls for user action. Otherwise it returns OK,
     * even when the fetch fails. forceRefresh picks getDataRequests over fetchDataRequests.
     */
    override suspend fun refreshRequests(forceRefresh: Boolean): RefreshRequestsState {
        val account = accountDaoProvider.getAccountDao().getAccount() ?: return RefreshRequestsState.Unknown
        val addr = account.address

        // check if has pending requests on blockchain
        val has = contractService.getPendingRequest(addr)
        if (has.isNotEmpty()) {
            // in case there are pending requests on blockchain,
            // try to refresh the attributes strictly for the pending requests
            if (contractService.refreshAttributes(addr, has) == true) // request user action
                // Returning here skips the server fetch and the local merge entirely.
                return RefreshRequestsState.ExpiredAttributesDetected
        }

        val requestDao = requestDaoProvider.getRequestDao()

        // fetches the requests from remote server
        val model = withContext(Dispatchers.IO) {
            // Any result other than a strict 200, including no content, gives null, so the refresh
            // ends with OK and no local changes.
            when (val result = awaitResult(if (forceRefresh) apiService.getDataRequests(addr) else apiService.fetchDataRequests(addr))) {
                is Result.Success.OkStrictHttp200 -> result.value
                else -> null
            }
        }

        // Remote entries that Request.fromRemote cannot map are dropped.
        val remoteRequests = model?.data?.mapNotNull { Request.fromRemote(it) }  // maps remote requests

        // requests stored in the local database
        val cached : List<Request> = requestDao.getRequests()

        // map the response from the server, or skip if response was unsuccessful
        val mappedRequest = remoteRequests ?: return RefreshRequestsState.OK

        // One cache object is shared by every submitRequest call in this refresh.
        val refreshAttributesCache = RefreshRequestsCache()
        mappedRequest.forEach { request ->
            val cachedRequest = cached
                .firstOrNull { it.id == request.id }

            // if the cache until now has a request, that means that
            // it must have the status in the database,
            // if not, the status by default is action not taken
            val status : RequestStatus =
                cachedRequest?.status
                    ?: RequestStatus.Active.ActionNotTaken

            // update the request object to the local status
            request.status = status

            // skip the logic if the request is already in history
            if (request.status !is RequestStatus.History) {
                // The Invalid check below runs after this call, so it sees whatever status the
                // request holds by then.
                contractService.submitRequest(request, refreshAttributesCache)

                // store the request locally when it is not invalid
                // and its status differs from the cached one
                if (request.status != RequestStatus.Invalid && cachedRequest?.status != request.status)
                    // For example, a new remote request has no cached copy, so its status becomes
                    // ActionNotTaken, which differs from null, and it is inserted. A cached
                    // request whose status stays the same is not written again.
                    requestDao.insertRequest(request)
            }
        }

        return RefreshRequestsState.OK
    }

    /**
     * The !! means an id with no stored row throws a NullPointerException instead of returning
     * null.
     */
    override suspend fun getRequestById(id: String): Request {
        val requestDao = requestDaoProvider.getRequestDao()
        return requestDao.getRequest(id)!!
    }
}
