/*
 * Wraps an on-chain attribute registry contract with web3j, exposing two read-only lookups. Each
 * lookup builds an ABI Function from the contract function name, the encoded argument and the
 * expected output types. It returns a RemoteFunctionCall that performs the eth_call only when
 * sent, so building it costs no network traffic. Decoded values come back in the order of the
 * output type list.
 */
package com.belnera.certme.data.models.javasoliditywrappers;

import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.abi.Utils;
import org.web3j.protocol.core.RemoteFunctionCall;
import org.web3j.protocol.Web3j;

import org.web3j.tuples.generated.Tuple3;

import org.web3j.tx.Contract;
import org.web3j.tx.TransactionManager;

@SuppressWarnings("rawtypes")
public final class AttributeRegistry extends Contract {
    static {
        Utils.convert(Arrays.<TypeReference<?>>asList(new TypeReference<Bytes32>() {},
                new TypeReference<Bool>() {}));
        Utils.convert(Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}));
        Utils.convert(Arrays.<TypeReference<?>>asList(new TypeReference<Address>(false) {}));
        Utils.convert(Arrays.<TypeReference<?>>asList(new TypeReference<Address>(false) {},
                new TypeReference<Address>(false) {}));
        Utils.convert(Arrays.<TypeReference<?>>asList());
        Utils.convert(Arrays.<TypeReference<?>>asList());
        new HashMap<>();
    }

    /**
     * Binds to a contract already deployed at contractAddress, and the transaction manager and gas
     * provider are handed to web3j's Contract.
     */
    public AttributeRegistry(String contractAddress, Web3j web3j,
                             TransactionManager transactionManager, org.web3j.tx.gas.ContractGasProvider contractGasProvider) {
        super("", contractAddress, web3j, transactionManager, contractGasProvider);
    }

    /**
     * param0 is wrapped in Bytes32, which web3j rejects unless it is exactly 32 bytes long.
     */
    public final RemoteFunctionCall<Tuple3<BigInteger, Boolean, Boolean>> getAttributesInfo(byte[] param0) {
        final Function function = new Function("attributesInfo",
                Arrays.<Type>asList(new org.web3j.abi.datatypes.generated.Bytes32(param0)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Uint8>() {},
                        new TypeReference<Bool>() {},
                        new TypeReference<Bool>() {}));
        return new RemoteFunctionCall<>(
                function,
                new Callable<Tuple3<BigInteger, Boolean, Boolean>>() {
                    @Override
                    public Tuple3<BigInteger, Boolean, Boolean> call() throws Exception {
                        // Decoded outputs follow the declared types: the uint8 arrives as a
                        // BigInteger, then two Bools, so the casts depend on that order.
                        List<Type> results = executeCallMultipleValueReturn(function);
                        return new Tuple3<BigInteger, Boolean, Boolean>(
                                (BigInteger) results.get(0).getValue(), 
                                (Boolean) results.get(1).getValue(), 
                                (Boolean) results.get(2).getValue());
                    }
                });
    }

    /**
     * The index is encoded as uint256, and the single bytes32 output is returned as its raw byte
     * array.
     */
    public final RemoteFunctionCall<byte[]> getAttributes(BigInteger param0) {
        final Function function = new Function("attributes",
                Arrays.<Type>asList(new org.web3j.abi.datatypes.generated.Uint256(param0)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Bytes32>() {}));
        return executeRemoteCallSingleValueReturn(function,
                byte[].class);
    }
}
