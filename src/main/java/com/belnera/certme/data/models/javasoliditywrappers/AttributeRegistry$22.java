/*
 * Names the Solidity bool type for web3j ABI decoding.
 */
package com.belnera.certme.data.models.javasoliditywrappers;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;

class AttributeRegistry$22 extends TypeReference<Bool> {
}
