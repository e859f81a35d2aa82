/*
 * Binds to an identity-request registry contract already deployed at a given address and offers
 * two read-only queries. getNonces returns the uint256 held for a client address. getRequests
 * returns the nine fields stored under a request id and decodes them into a Tuple9. Each method
 * only builds an ABI Function and wraps it in a RemoteFunctionCall, so nothing reaches the chain
 * until the caller sends it, and each send is an eth_call.
 */
package com.belnera.certme.data.models.javasoliditywrappers;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.DynamicBytes;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.RemoteFunctionCall;
import org.web3j.tuples.generated.Tuple9;
import org.web3j.tx.Contract;
import org.web3j.tx.TransactionManager;
import org.web3j.tx.gas.ContractGasProvider;

/**
 * The identity request registry: the data requests that consumers make of clients, and the
 * nonces of the clients' feeless answers.
 */
@SuppressWarnings("rawtypes")
public final class IdentityRequestRegistry extends Contract {
    public IdentityRequestRegistry(String contractAddress, Web3j web3j,
                                   TransactionManager transactionManager, ContractGasProvider contractGasProvider) {
        // The bytecode string is empty because this wrapper binds to an existing contract and has
        // no way to deploy one.
        super("", contractAddress, web3j, transactionManager, contractGasProvider);
    }

    public final RemoteFunctionCall<BigInteger> getNonces(String client) {
        final Function function = new Function("getNonces",
                Arrays.<Type>asList(new Address(client)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}));
        // A uint256 decodes to BigInteger, so values beyond the range of long come back intact.
        return executeRemoteCallSingleValueReturn(function, BigInteger.class);
    }

    /**
     * Returns the consumer, the mask of the attribute positions asked for, the client, the creation
     * and expiration times, the consumer's key-exchange public key, the iv and the time of the
     * answer, and the answer.
     */
    public final RemoteFunctionCall<Tuple9<String, BigInteger, String, BigInteger, BigInteger, byte[], byte[], BigInteger, BigInteger>> getRequests(
            BigInteger requestId) {
        // ABI return values decode by position, so this list must follow the contract's return
        // order, and the casts below index into that same order.
        final Function function = new Function("getRequests",
                Arrays.<Type>asList(new Uint256(requestId)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Address>() {},
                        new TypeReference<Uint256>() {},
                        new TypeReference<Address>() {},
                        new TypeReference<Uint256>() {},
                        new TypeReference<Uint256>() {},
                        new TypeReference<DynamicBytes>() {},
                        new TypeReference<Bytes32>() {},
                        new TypeReference<Uint256>() {},
                        new TypeReference<Uint8>() {}));
        // The Callable defers the call: it runs only when send or sendAsync is called on the
        // returned object, and it runs again on each send.
        return new RemoteFunctionCall<>(function,
                new Callable<Tuple9<String, BigInteger, String, BigInteger, BigInteger, byte[], byte[], BigInteger, BigInteger>>() {
                    @Override
                    public Tuple9<String, BigInteger, String, BigInteger, BigInteger, byte[], byte[], BigInteger, BigInteger> call()
                            throws Exception {
                        List<Type> results = executeCallMultipleValueReturn(function);
                        // Each cast follows its declared type: Address gives a hex String, Uint256
                        // and Uint8 give BigInteger, and DynamicBytes and Bytes32 give byte[], the
                        // latter always 32 bytes long. An empty result list makes get(0) throw, so
                        // call fails instead of returning a partial tuple.
                        return new Tuple9<>(
                                (String) results.get(0).getValue(),
                                (BigInteger) results.get(1).getValue(),
                                (String) results.get(2).getValue(),
                                (BigInteger) results.get(3).getValue(),
                                (BigInteger) results.get(4).getValue(),
                                (byte[]) results.get(5).getValue(),
                                (byte[]) results.get(6).getValue(),
                                (BigInteger) results.get(7).getValue(),
                                (BigInteger) results.get(8).getValue());
                    }
                });
    }
}
