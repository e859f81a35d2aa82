/*
 * Names the Solidity uint256 type for web3j ABI decoding.
 */
package com.belnera.certme.data.models.javasoliditywrappers;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.generated.Uint256;

class AttributeRegistry$20 extends TypeReference<Uint256> {
}
