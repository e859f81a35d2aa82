/*
 * Wraps five read-only functions of the client registry contract with web3j. Each method encodes
 * its arguments as ABI types in a Function, declares the output types, and returns a
 * RemoteFunctionCall; the eth_call runs only when that call is sent. Single-output methods let
 * web3j convert the value, and multi-output methods decode a list whose entries follow the order
 * of the output type references.
 */
package com.belnera.certme.data.models.javasoliditywrappers;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.DynamicArray;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.RemoteFunctionCall;
import org.web3j.tuples.generated.Tuple2;
import org.web3j.tx.Contract;
import org.web3j.tx.TransactionManager;
import org.web3j.tx.gas.ContractGasProvider;

/**
 * The client registry: the status, attributes and legal identity of each client address, and the
 * nonces of its feeless calls.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ClientRegistry extends Contract {
    public ClientRegistry(String contractAddress, Web3j web3j,
                          TransactionManager transactionManager, ContractGasProvider contractGasProvider) {
        // Binds to the deployed contract at contractAddress; the transaction manager and gas
        // provider are kept by Contract, while every method below only reads.
        super("", contractAddress, web3j, transactionManager, contractGasProvider);
    }

    public final RemoteFunctionCall<BigInteger> getNonces(String client) {
        final Function function = new Function("getNonces",
                Arrays.<Type>asList(new Address(client)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}));
        // The single Uint256 output is decoded and returned as a BigInteger.
        return executeRemoteCallSingleValueReturn(function, BigInteger.class);
    }

    public final RemoteFunctionCall<BigInteger> getClientStatus(String client) {
        final Function function = new Function("getClientStatus",
                Arrays.<Type>asList(new Address(client)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Uint8>() {}));
        // The Uint8 also arrives as a BigInteger; ClientStatus.fromBigInteger maps it, so 2
        // becomes SUSPENDED and 7 becomes UNKNOWN.
        return executeRemoteCallSingleValueReturn(function, BigInteger.class);
    }

    /** Returns the company name and the register number. */
    public final RemoteFunctionCall<Tuple2<String, String>> getClientJuridicInfo(String client) {
        final Function function = new Function("getClientJuridicInfo",
                Arrays.<Type>asList(new Address(client)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Utf8String>() {},
                        new TypeReference<Utf8String>() {}));
        // The Callable runs on send, so building the call makes no network request.
        return new RemoteFunctionCall<>(function, new Callable<Tuple2<String, String>>() {
            @Override
            public Tuple2<String, String> call() throws Exception {
                List<Type> results = executeCallMultipleValueReturn(function);
                // Outputs are read by position: index 0 is the first Utf8String and index 1 the
                // second, each unwrapped to a Java String.
                return new Tuple2<>((String) results.get(0).getValue(), (String) results.get(1).getValue());
            }
        });
    }

    /** Returns the mask of the client's attribute positions and the time it was last set. */
    public final RemoteFunctionCall<Tuple2<BigInteger, BigInteger>> getAttributesMask(String client) {
        final Function function = new Function("getAttributesMask",
                Arrays.<Type>asList(new Address(client)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {},
                        new TypeReference<Uint256>() {}));
        return new RemoteFunctionCall<>(function, new Callable<Tuple2<BigInteger, BigInteger>>() {
            @Override
            public Tuple2<BigInteger, BigInteger> call() throws Exception {
                List<Type> results = executeCallMultipleValueReturn(function);
                // Both Uint256 outputs unwrap to BigInteger in declared order.
                return new Tuple2<>((BigInteger) results.get(0).getValue(), (BigInteger) results.get(1).getValue());
            }
        });
    }

    /** Returns the given positions and the expiration time (seconds, 0 for never) of each. */
    public final RemoteFunctionCall<Tuple2<List<BigInteger>, List<BigInteger>>> getAttributesExpiration(
            String client, List<BigInteger> positions) {
        // typeMap wraps each BigInteger position as a Uint256 inside a dynamic array; an empty
        // list sends an empty array.
        final Function function = new Function("getAttributesExpiration",
                Arrays.<Type>asList(new Address(client), new DynamicArray<>(Uint256.class,
                        org.web3j.abi.Utils.typeMap(positions, Uint256.class))),
                Arrays.<TypeReference<?>>asList(new TypeReference<DynamicArray<Uint256>>() {},
                        new TypeReference<DynamicArray<Uint256>>() {}));
        return new RemoteFunctionCall<>(function, new Callable<Tuple2<List<BigInteger>, List<BigInteger>>>() {
            @Override
            public Tuple2<List<BigInteger>, List<BigInteger>> call() throws Exception {
                List<Type> results = executeCallMultipleValueReturn(function);
                // convertToNative turns each decoded Uint256 list back into a list of BigInteger.
                return new Tuple2<>(convertToNative((List<Uint256>) results.get(0).getValue()),
                        convertToNative((List<Uint256>) results.get(1).getValue()));
            }
        });
    }
}
