/*
 * Computes a master hash over attribute values. Each value's UTF-8 bytes are hashed with web3j's
 * sha3. The resulting digests are fed in list order into one Keccak-256 digest, and the final
 * bytes are returned as 0x-prefixed hex.
 */
package app.services;

import com.belnera.certme.data.models.Attribute;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;

import app.contract.ContractService;
import org.bouncycastle.jcajce.provider.digest.Keccak;
import org.web3j.crypto.Hash;

/**
 * Keccak-256 attribute hasher.
 */
public final class Keccak256AttributeHasher implements AttributeHasher {

    public final ContractService contractService;

    public Keccak256AttributeHasher(ContractService contractService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contractService, "contractService");
        this.contractService = contractService;
    }

    @Override
    public String hashAttributes(ArrayList attributes) {

        // A new digest per call, so concurrent or repeated calls share no state.
        MessageDigest digest256 = new Keccak.Digest256();

        Iterator attributeIterator = attributes.iterator();

        while (attributeIterator.hasNext()) {
            // Every element must be an Attribute, or a ClassCastException is thrown here.
            Attribute attribute =(Attribute) attributeIterator.next();
            byte[] valueBytes = attribute.getValue().getBytes(StandardCharsets.UTF_8);
            // Order matters, because the result is the hash of the concatenated per-value hashes:
            // swapping two attributes changes it, and an empty list hashes empty input.
            digest256.update(Hash.sha3(valueBytes));
        }
        byte[] hashBytes = digest256.digest();
        String masterHash = org.web3j.utils.Numeric.toHexString(hashBytes);
        return masterHash;
    }
}
