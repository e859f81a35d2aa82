/*
 * Wraps one read-only function of the data consumer registry with web3j: isDataConsumer encodes
 * the address, declares a single bool output and returns a RemoteFunctionCall that performs the
 * eth_call only when sent.
 */
package com.belnera.certme.data.models.javasoliditywrappers;

import java.util.Arrays;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.RemoteFunctionCall;
import org.web3j.tx.Contract;
import org.web3j.tx.TransactionManager;
import org.web3j.tx.gas.ContractGasProvider;

/**
 * The registry of the data consumers (providers) that may ask clients for data.
 */
@SuppressWarnings("rawtypes")
public final class IDataConsumerRegistry extends Contract {
    public IDataConsumerRegistry(String contractAddress, Web3j web3j,
            TransactionManager transactionManager, ContractGasProvider contractGasProvider) {
        // Binds to the deployed contract at contractAddress; the call below only reads.
        super("", contractAddress, web3j, transactionManager, contractGasProvider);
    }

    public final RemoteFunctionCall<Boolean> isDataConsumer(String address) {
        final Function function = new Function("isDataConsumer",
                Arrays.<Type>asList(new Address(address)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Bool>() {}));
        // The decoded Bool is returned as a Java Boolean.
        return executeRemoteCallSingleValueReturn(function, Boolean.class);
    }
}
