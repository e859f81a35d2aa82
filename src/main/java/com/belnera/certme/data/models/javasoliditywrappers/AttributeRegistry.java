package com.belnera.certme.data.models.javasoliditywrappers;

import ho.a_2;
import ho.b_2;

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
import org.web3j.abi.h_2;
import org.web3j.protocol.core.l_2;
import org.web3j.protocol.f_2;

import to.d_2;

import uo.c_2;
import uo.e_2;

@SuppressWarnings("rawtypes")
public final class AttributeRegistry extends c_2 {
    static {
        h_2.a(Arrays.<TypeReference<?>>asList(new TypeReference<Bytes32>() {},
                new TypeReference<Bool>() {}));
        h_2.a(Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}));
        h_2.a(Arrays.<TypeReference<?>>asList(new TypeReference<Address>(false) {}));
        h_2.a(Arrays.<TypeReference<?>>asList(new TypeReference<Address>(false) {},
                new TypeReference<Address>(false) {}));
        h_2.a(Arrays.<TypeReference<?>>asList());
        h_2.a(Arrays.<TypeReference<?>>asList());
        new HashMap<>();
    }

    public AttributeRegistry(String contractAddress, f_2 web3j,
                             e_2 transactionManager, wo.a_2 contractGasProvider) {
        super(contractAddress, web3j, transactionManager, contractGasProvider);
    }

    public final l_2<d_2<BigInteger, Boolean, Boolean>> getAttributesInfo(byte[] param0) {
        // param0 must be exactly 32 bytes, or Bytes32 construction throws.
        final a_2 function = new a_2("attributesInfo",
                Arrays.<b_2>asList(new org.web3j.abi.datatypes.generated.Bytes32(param0)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Uint8>() {},
                        new TypeReference<Bool>() {},
                        new TypeReference<Bool>() {}));
        return new l_2<>(
                function,
                new Callable<d_2<BigInteger, Boolean, Boolean>>() {
                    @Override
                    public d_2<BigInteger, Boolean, Boolean> call() throws Exception {
                        // Results follow the output TypeReference order. The casts at 0, 1 and 2
                        // rely on uint8, bool, bool in that order, and web3j holds the uint8 as a
                        // BigInteger.
                        List<b_2> results = b(function);
                        return new d_2<BigInteger, Boolean, Boolean>(
                                (BigInteger) results.get(0).getValue(), 
                                (Boolean) results.get(1).getValue(), 
                                (Boolean) results.get(2).getValue());
                    }
                });
    }

    public final l_2<byte[]> getAttributes(BigInteger param0) {
        // param0 must be non-negative and fit in 256 bits, or Uint256 construction throws.
        final a_2 function = new a_2("attributes",
                Arrays.<b_2>asList(new org.web3j.abi.datatypes.generated.Uint256(param0)),
                Arrays.<TypeReference<?>>asList(new TypeReference<Bytes32>() {}));
        return c(function,
                byte[].class);
    }
}
