/*
 * Suspend-style contract for signing a list of attributes together with an attribute string and a
 * client challenge. It resolves to Unit and may throw contract, master-hash-mismatch or signature
 * exceptions.
 */
package app.services;

import com.belnera.certme.data.models.AttributeDTO;

import errors.ActivityContractException;
import errors.MasterHashMismatchException;

import java.security.SignatureException;
import java.util.List;

public interface AttributesSigner {
    Object signAttributes(List<? extends AttributeDTO> attributes, String attributeString, String clientChallenge, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) throws ActivityContractException, MasterHashMismatchException, SignatureException;
}
