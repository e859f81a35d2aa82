/*
 * Models the verification service's states as a fixed set of subclasses: idle, waiting for eID
 * issuance, waiting for verification, authorized with credentials, attributes loaded, and
 * recoverable or unrecoverable errors. The states without data are matched by identity against
 * their shared objects. Authorized and LoadedAttributes compare and hash over all of their fields.
 * The base toString names each state and, for the error states, appends the exception.
 */
package app.verification.service;

import com.belnera.certme.data.models.AttributeDTO;

import errors.LandeRenException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Every state is one of the nested subclasses. Idle, PendingEidIssuance and
 * PendingLandeRen are used through their INSTANCE singletons.
 */
public abstract class VerificationState {

  /**
   * Tests the data states and both error kinds by type first and the shared singletons last. The
   * singleton classes do not override equals, so only their INSTANCE objects match. A separately
   * constructed Idle, PendingLandeRen or PendingEidIssuance therefore falls through to
   * NoWhenBranchMatchedException.
   */
  public String toString() {
    String str;
    if (this instanceof VerificationState.Authorized) {
      str = "Authorized";
    } else if (this instanceof VerificationState.LoadedAttributes) {
      str = "LoadedVerifiedAttributes";
    } else if (this instanceof VerificationState.ErrorState.RecoverableError) {
      // Only the exception goes into the text, leaving out detail and code; a null error prints as
      // "null".
      str = "RecoverableError. Exception: " + ((ErrorState.RecoverableError) this).error;
    } else if (this instanceof VerificationState.ErrorState.UnrecoverableError) {
      str = "UnrecoverableError. Exception: " + ((ErrorState.UnrecoverableError) this).error;
    } else if (Intrinsics.areEqual(this, PendingEidIssuance.INSTANCE)) {
      str = "PendingEIDIssuance";
    } else if (Intrinsics.areEqual(this, PendingLandeRen.INSTANCE)) {
      str = "PendingLandeRen";
    } else {
      if (!Intrinsics.areEqual(this, Idle.INSTANCE)) {
        throw new NoWhenBranchMatchedException();
      }
      str = "Idle";
    }
    return str;
  }

  /**
   * Data shared by both error kinds; unlike the data states, none of these three fields is
   * null-checked.
   */
  public abstract static class ErrorState extends VerificationState {
    public final LandeRenException error;
    public final String detail;
    public final String code;

    public ErrorState(LandeRenException error, String detail, String code) {
      this.error = error;
      this.detail = detail;
      this.code = code;
    }
    public static final class RecoverableError extends VerificationState.ErrorState {
      /**
       * A further state carried with the error; the constructor rejects null here.
       */
      public final VerificationState recoveredSession;

      public RecoverableError(LandeRenException error, String detail, String code, VerificationState recoveredSession) {
        super(error, detail, code);
        Intrinsics.checkNotNullParameter(recoveredSession, "recoveredSession");
        this.recoveredSession = recoveredSession;
      }
    }

    public static final class UnrecoverableError extends VerificationState.ErrorState {

      public UnrecoverableError(LandeRenException error, String detail, String code) {
        super(error, detail, code);
      }
    }
  }

  public static final class LoadedAttributes extends VerificationState {
    public final Iterable<AttributeDTO> attributes;
    public final String masterHash;

    /**
     * masterHash must be non-null; the ArrayList is kept as is and exposed only as an Iterable.
     */
    public LoadedAttributes(ArrayList attributes, String masterHash) {
      Intrinsics.checkNotNullParameter(masterHash, "masterHash");
      this.attributes = attributes;
      this.masterHash = masterHash;
    }

    public final String toString() {
      StringBuilder sb2 = new StringBuilder("LoadedVerifiedAttributes(verifiedAttributesDTOs=");
      sb2.append(this.attributes);
      sb2.append(", masterHash=");
      return sb2.append(this.masterHash).append(')').toString();
    }

    public final int hashCode() {
      // Uses the same two fields that equals compares, which keeps equal objects' hashes equal.
      // Example: an attributes hash of 2 and a masterHash hash of 5 give 2*31+5 = 67.
      return this.masterHash.hashCode() + (this.attributes.hashCode() * 31);
    }

    public final boolean equals(Object obj) {
      if (this != obj) {
        if (!(obj instanceof VerificationState.LoadedAttributes)) {
          return false;
        }
        VerificationState.LoadedAttributes loadedAttributes = (VerificationState.LoadedAttributes) obj;
        Iterable<AttributeDTO> iterable = loadedAttributes.attributes;
        // Comparison goes through equals, with two nulls counting as equal, so two ArrayLists
        // match only when they hold equal elements in the same order.
        if (!Intrinsics.areEqual(this.attributes, iterable)) {
          return false;
        }
        if (!Intrinsics.areEqual(this.masterHash, loadedAttributes.masterHash)) {
          return false;
        }
      }
      return true;
    }
  }

  public static final class Authorized extends VerificationState {
    public final String landeRenId;
    public final String authorization;
    public final String phoneNumber;

    /**
     * All three strings are required; a null fails its check before any field is assigned.
     */
    public Authorized(String landeRenId, String authorization, String phoneNumber) {
      Intrinsics.checkNotNullParameter(landeRenId, "landeRenId");
      Intrinsics.checkNotNullParameter(authorization, "authorization");
      Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
      this.landeRenId = landeRenId;
      this.authorization = authorization;
      this.phoneNumber = phoneNumber;
    }

    public final int hashCode() {
      // Combines the hashes as (landeRenId*31 + authorization)*31 + phoneNumber, with int overflow
      // wrapping silently. Example: hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
      return this.phoneNumber.hashCode() + (this.authorization.hashCode() + this.landeRenId.hashCode() * 31) * 31;
    }

    public final String toString() {
      StringBuilder sb2 = new StringBuilder("Authorized(landeRenId=");
      sb2.append(this.landeRenId);
      sb2.append(", authorization=");
      sb2.append(this.authorization);
      sb2.append(", phoneNumber=");
      return sb2.append(this.phoneNumber).append(')').toString();
    }

    public final boolean equals(Object obj) {
      // The same object is equal at once; otherwise all three fields must match, checked in
      // declaration order.
      if (this != obj) {
        if (!(obj instanceof VerificationState.Authorized)) {
          return false;
        }
        VerificationState.Authorized authorized = (VerificationState.Authorized) obj;
        String str = authorized.landeRenId;
        if (!Intrinsics.areEqual(this.landeRenId, str)) {
          return false;
        }
        if (!Intrinsics.areEqual(this.authorization, authorized.authorization)) {
          return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, authorized.phoneNumber)) {
          return false;
        }
      }
      return true;
    }
  }

  public static final class PendingLandeRen extends VerificationState {
    /**
     * The one instance that toString recognises for this state.
     */
    public static final VerificationState.PendingLandeRen INSTANCE = new PendingLandeRen();
  }

  public static final class PendingEidIssuance extends VerificationState {
    /**
     * The one instance that toString recognises for this state.
     */
    public static final VerificationState.PendingEidIssuance INSTANCE = new PendingEidIssuance();
  }

  public static final class Idle extends VerificationState {
    /**
     * The one instance that toString recognises for this state; any other Idle object makes
     * toString throw.
     */
    public static final VerificationState.Idle INSTANCE = new Idle();
  }
}
