/*
 * Names the Solidity address type for web3j ABI decoding.
 */
package com.belnera.certme.data.models.javasoliditywrappers;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;

class AttributeRegistry$19 extends TypeReference<Address> {
}
