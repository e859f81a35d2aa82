/*
 * Reads identity, client, attribute, validator and data-consumer state from contract registries
 * over a JSON-RPC node, and builds signed feeless transaction payloads without sending them. Each
 * public suspend method switches to Dispatchers.IO and then either calls a registry wrapper's
 * send() directly or hands off to a fetcher object run through fetch. The node client, the
 * read-only transaction manager and every registry wrapper are created lazily on first use from
 * the config, so config values are read then and not at construction. Transaction-building methods
 * read the target contract's nonce and then pass the encoded call to getFeelessTransaction for
 * hashing and signing.
 */
package app.contract

import org.web3j.utils.Numeric

import app.config.ConfigProvider
import app.crypto.KeySigner
import app.signature.toHex

import okhttp3.OkHttpClient

import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AttributeInfo
import com.belnera.certme.data.models.ClientStatus
import com.belnera.certme.data.models.ClientJuridicInfo
import com.belnera.certme.data.models.FeelessTransaction
import com.belnera.certme.data.models.KeyStore
import com.belnera.certme.data.models.RefreshRequestsCache
import com.belnera.certme.data.models.Request
import com.belnera.certme.data.models.javasoliditywrappers.AttributeRegistry
import com.belnera.certme.data.models.javasoliditywrappers.ClientRegistry
import com.belnera.certme.data.models.javasoliditywrappers.IDataConsumerRegistry
import com.belnera.certme.data.models.javasoliditywrappers.IValidatorRegistry
import com.belnera.certme.data.models.javasoliditywrappers.IdentityRequestRegistry

import java.math.BigInteger

import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.web3j.abi.datatypes.Bool
import org.web3j.abi.datatypes.generated.Bytes32
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.crypto.Sign

import org.web3j.abi.datatypes.Function

/**
 * The OkHttpClient is passed to the web3j HttpService, so its timeouts and interceptors apply to
 * every node call.
 */
class ContractServiceImpl(
    internal val appConfigService: ConfigProvider,
    private val cryptoService: KeySigner,
    private val httpClient: OkHttpClient
) : ContractService {

    internal val web3j by lazy {
        org.web3j.protocol.Web3j.build(org.web3j.protocol.http.HttpService(appConfigService.config.nodeUrl, httpClient))
    }

    /**
     * Passing null as the from address suits calls that only read contract state; every wrapper
     * here shares this manager.
     */
    private val transactionManager by lazy {
        org.web3j.tx.ReadonlyTransactionManager(web3j, null)
    }

    /**
     * Unlike the delegated registries, this field and identityRequestRegistry hold the Lazy object
     * itself, so callers must go through .value, which builds the wrapper on first access.
     */
    @JvmField internal val attributeRegistry = lazy {
        AttributeRegistry(
            appConfigService.config.attributeRegistryAddress,
            web3j,
            transactionManager,
            org.web3j.tx.gas.DefaultGasProvider()
        )
    }
    private val clientRegistry by lazy {
        ClientRegistry(
            appConfigService.config.clientRegistryAddress,
            web3j,
            transactionManager,
            org.web3j.tx.gas.DefaultGasProvider()
        )
    }
    internal val identityRequestRegistry = lazy {
        IdentityRequestRegistry(
            appConfigService.config.identityRequestRegistryAddress,
            web3j,
            transactionManager,
            org.web3j.tx.gas.DefaultGasProvider()
        )
    }
    private val dataConsumerRegistry by lazy {
        IDataConsumerRegistry(
            appConfigService.config.dataConsumerRegistryAddress,
            web3j,
            transactionManager,
            org.web3j.tx.gas.DefaultGasProvider()
        )
    }
    private val validatorRegistry by lazy {
        IValidatorRegistry(
            appConfigService.config.validatorRegistryAddress,
            web3j,
            transactionManager,
            org.web3j.tx.gas.DefaultGasProvider()
        )
    }

    companion object {
        // Reached by the fetcher classes.
        @JvmStatic
        fun getClientRegistry(service: ContractServiceImpl): ClientRegistry = service.clientRegistry

        @JvmStatic
        fun setBitIndices(service: ContractServiceImpl, bits: BigInteger): ArrayList<BigInteger> =
            service.setBitIndices(bits)
    }

    // Collects the indices of the set bits, starting from bit 1.
    internal fun setBitIndices(bits: BigInteger): ArrayList<BigInteger> {
        val accumulator = ArrayList<BigInteger>()
        // For bits = 11 (binary 1011) bitLength is 4, so i runs 1 to 3 and the result is [1, 3];
        // zero gives bitLength 0 and an empty list.
        val numBits = bits.bitLength()
        for (i in 1 until numBits) {
            if (bits.testBit(i)) {
                accumulator.add(BigInteger.valueOf(i.toLong()))
            }
        }
        return accumulator
    }

    override suspend fun submitRequest(request: Request, cache: RefreshRequestsCache) {
        // Each public call runs its blocking send() work under Dispatchers.IO rather than the
        // caller's context.
        withContext(Dispatchers.IO) {
            updateRequestFromBlockchain(request, cache)
        }
    }

    override suspend fun getPendingRequest(address: String): List<RequestRef> =
        withContext(Dispatchers.IO) {
            loadPendingRequest(address)
        }

    override suspend fun getClientStatus(address: String): ClientStatus =
        withContext(Dispatchers.IO) {
            loadAccountInfo(address)
        }

    /**
     * The nonce comes from the client registry, while grantPermission reads its own nonce from the
     * identity request registry, so nonces are kept per contract.
     */
    override suspend fun getNonce(account: Account): BigInteger =
        withContext(Dispatchers.IO) {
            clientRegistry.getNonces(account.address).send()
        }

    override suspend fun getAttributeInfo(identifier: String): AttributeInfo =
        withContext(Dispatchers.IO) {
            loadAccountStatus(identifier)
        }

    override suspend fun isValidator(address: String): Boolean =
        withContext(Dispatchers.IO) {
            validatorRegistry.isValidator(address).send()
        }

    override suspend fun createSuspendIdentityTransaction(account: Account): FeelessTransaction =
        withContext(Dispatchers.IO) {
            suspendIdentity(account)
        }

    override suspend fun grantPermission(
        account: Account,
        value: BigInteger,
        enabled: Boolean,
        hash: ByteArray,
        keyStore: KeyStore?
    ): FeelessTransaction =
        withContext(Dispatchers.IO) {
            // The nonce is read before the call is encoded so that the signed hash commits to the
            // registry's current count for this address.
            val nonce = identityRequestRegistry.value.getNonces(account.address).send()
            // copyInto writes the hash to the start of a new 32-byte array and leaves the
            // remaining bytes zero; a hash longer than 32 bytes throws IndexOutOfBoundsException.
            val digest = hash.copyInto(ByteArray(32), 0, 0, hash.size);
            // The empty output list reflects that this call is only encoded and signed here, never
            // executed, so no return value is decoded.
            val function = Function(
                "grantPermissionFeeless",
                listOf(Uint256(value), Bool(enabled), Bytes32(digest)),
                emptyList()
            )
            getFeelessTransaction(
                account,
                function,
                appConfigService.config.identityRequestRegistryAddress,
                nonce,
                keyStore
            )
        }

    override suspend fun getClientJuridicInfo(address: String): ClientJuridicInfo =
        withContext(Dispatchers.IO) {
            val response = clientRegistry.getClientJuridicInfo(address).send()
            // The wrapper returns a tuple, and its first two components become the two fields of
            // ClientJuridicInfo in that order.
            ClientJuridicInfo(response.component1(), response.component2())
        }

    override suspend fun isProvider(address: String): Boolean =
        withContext(Dispatchers.IO) {
            dataConsumerRegistry.isDataConsumer(address).send()
        }

    override suspend fun refreshAttributes(address: String, requests: List<RequestRef>): Boolean =
        withContext(Dispatchers.IO) {
            updateAttributes(address, requests)
        }

    // The bodies of these are the fetcher classes, decompiled coroutine lambdas.
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> fetch(fetcher: Any): T =
        withContext(Dispatchers.IO, fetcher as suspend CoroutineScope.() -> T)

    /**
     * Each fetcher gets this service so it can reach its registries, for example through the
     * companion accessors.
     */
    private suspend fun loadPendingRequest(address: String): List<RequestRef> =
        fetch(AttributePositionsFetcher(this, address, null))

    private suspend fun loadAccountInfo(address: String): ClientStatus =
        fetch(ClientStatusFetcher(this, address, null))

    private suspend fun loadAccountStatus(identifier: String): AttributeInfo =
        fetch(AttributeInfoFetcher(this, identifier, null))

    private suspend fun updateAttributes(address: String, positions: List<RequestRef>): Boolean =
        fetch(AttributesExpiredCheck(this, address, positions, null))

    // Hashes contract address, encoded call data and the nonce padded to 32 bytes, then signs the hash.
    internal suspend fun getFeelessTransaction(
        account: Account,
        function: Function,
        interfaceAddress: String,
        nonce: BigInteger,
        keyStore: KeyStore?
    ): FeelessTransaction {
        val data = org.web3j.abi.FunctionEncoder.encode(function)
        // Hash.sha3 on a String treats the text as hex, so the address, the data without 0x and
        // the nonce are hashed as bytes. Nonce 5 becomes 63 zeros followed by 5, which is 32
        // bytes.
        val transactionHash = org.web3j.crypto.Hash.sha3(
            "$interfaceAddress${Numeric.cleanHexPrefix(data)}${nonce.toString(16).padStart(64, '0')}"
        )
        // Without a key store the hash goes to signAsync. With one it goes to signMessage together
        // with that store.
        val ecSig: Sign.SignatureData = if (keyStore == null) {
            cryptoService.signAsync(transactionHash)
        } else {
            cryptoService.signMessage(transactionHash, keyStore)
        }
        // The payload carries the signer's address, the contract, the signature as hex, the
        // encoded call and the nonce, so that another party can check the signature and submit the
        // call.
        return FeelessTransaction(account.address, interfaceAddress, ecSig.toHex(true), data, nonce)
    }

}
