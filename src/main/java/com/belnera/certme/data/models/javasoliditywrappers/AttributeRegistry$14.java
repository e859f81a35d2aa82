/*
 * Names the Solidity uint8 type for web3j ABI decoding.
 */
package com.belnera.certme.data.models.javasoliditywrappers;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.generated.Uint8;

class AttributeRegistry$14 extends TypeReference<Uint8> {
}
