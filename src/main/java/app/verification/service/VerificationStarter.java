/*
 * Declares one call that starts verification for an ID number and type.
 */
package app.verification.service;

import com.belnera.certme.data.models.IdType;

import kotlin.Unit;

public interface VerificationStarter {

    Unit startVerification(String idNumber, IdType idType);
}
