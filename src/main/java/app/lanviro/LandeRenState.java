/*
 * Immutable snapshot of an identity form: the chosen ID type, the phone number and whether it
 * passed validation, and four consent flags. Nothing is mutated; a change is made by building a
 * new state, usually through copy$default, which takes each field either from the old state or
 * from the new arguments. equals and hashCode both cover all seven fields, so two states built
 * from the same values are interchangeable as map keys or in comparisons. The default state has
 * null ID type and phone number and every flag false.
 */
package app.lanviro;

import androidx.constraintlayout.widget.d_2;

import com.belnera.certme.data.models.IdType;

import kotlin.jvm.internal.Intrinsics;

public final class LandeRenState {
    public final IdType idType;
    public final String phoneNumber;
    public final boolean isValidPhoneNumber;
    public final boolean certMeIdConsent;
    public final boolean videoCallRecordingConsent;
    public final boolean biometricDataProcessingConsent;
    public final boolean imageAndDocumentRecordingConsent;

    /**
     * Delegates to the int constructor, whose argument is ignored, so both give the same all-null,
     * all-false state.
     */
    public LandeRenState() {
        this(0);
    }

    // Each bit of mask selects the current value instead of the given one.
    public static LandeRenState copy$default(LandeRenState landeRenState, IdType idType, String phoneNumber, boolean isValidPhoneNumber, boolean certMeIdConsent, boolean videoCallRecordingConsent, boolean biometricDataProcessingConsent, boolean imageAndDocumentRecordingConsent, int mask) {
        // Bit order matches the parameter order: 1 idType, 2 phoneNumber, 4 isValidPhoneNumber, 8
        // certMeIdConsent, 16 videoCallRecordingConsent, 32 biometricDataProcessingConsent, 64
        // imageAndDocumentRecordingConsent.
        IdType newIdType;
        String newPhoneNumber;
        boolean newIsValidPhoneNumber;
        boolean newCertMeIdConsent;
        boolean newVideoCallRecordingConsent;
        boolean newBiometricDataProcessingConsent;
        boolean newImageAndDocumentRecordingConsent;
        // Example: mask 125 is 127 without bit 2, so only phoneNumber comes from the argument and
        // the other six fields are copied from landeRenState.
        if ((mask & 1) != 0) {
            newIdType = landeRenState.idType;
        } else {
            newIdType = idType;
        }
        if ((mask & 2) != 0) {
            newPhoneNumber = landeRenState.phoneNumber;
        } else {
            newPhoneNumber = phoneNumber;
        }
        if ((mask & 4) != 0) {
            newIsValidPhoneNumber = landeRenState.isValidPhoneNumber;
        } else {
            newIsValidPhoneNumber = isValidPhoneNumber;
        }
        if ((mask & 8) != 0) {
            newCertMeIdConsent = landeRenState.certMeIdConsent;
        } else {
            newCertMeIdConsent = certMeIdConsent;
        }
        if ((mask & 16) != 0) {
            newVideoCallRecordingConsent = landeRenState.videoCallRecordingConsent;
        } else {
            newVideoCallRecordingConsent = videoCallRecordingConsent;
        }
        if ((mask & 32) != 0) {
            newBiometricDataProcessingConsent = landeRenState.biometricDataProcessingConsent;
        } else {
            newBiometricDataProcessingConsent = biometricDataProcessingConsent;
        }
        if ((mask & 64) != 0) {
            newImageAndDocumentRecordingConsent = landeRenState.imageAndDocumentRecordingConsent;
        } else {
            newImageAndDocumentRecordingConsent = imageAndDocumentRecordingConsent;
        }
        // Always a new object, even with mask 127 where every field is kept; the result is then
        // equal to the original but not identical to it.
        return new LandeRenState(newIdType, newPhoneNumber, newIsValidPhoneNumber, newCertMeIdConsent, newVideoCallRecordingConsent, newBiometricDataProcessingConsent, newImageAndDocumentRecordingConsent);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LandeRenState(idType=");
        sb.append(this.idType);
        sb.append(", phoneNumber=");
        sb.append(this.phoneNumber);
        sb.append(", isValidPhoneNumber=");
        sb.append(this.isValidPhoneNumber);
        // The label printed for certMeIdConsent is a longer name than the field itself, so search
        // logs by this label, not by the field name.
        sb.append(", undergoingVideoIdentificationToObtainCertMEeIDConsent=");
        sb.append(this.certMeIdConsent);
        sb.append(", videoCallRecordingAndStoringConsent=");
        sb.append(this.videoCallRecordingConsent);
        sb.append(", biometricDataProcessingConsent=");
        sb.append(this.biometricDataProcessingConsent);
        sb.append(", imageAndDocumentRecordingConsent=");
        return d_2.f(sb, this.imageAndDocumentRecordingConsent, ')');
    }

    @Override
    public int hashCode() {
        IdType idType = this.idType;
        // Standard 31-multiplier chaining in field order; null references and false flags add 0,
        // so the default state hashes to 0.
        int hash = (idType == null ? 0 : idType.hashCode()) * 31;
        String phoneNumber = this.phoneNumber;
        hash = (hash + (phoneNumber != null ? phoneNumber.hashCode() : 0)) * 31;
        // Example: with only isValidPhoneNumber true, this gives 31, and the four later steps give
        // 961, 29791, 923521 and a final 923521. Overflow wraps silently, as int arithmetic does.
        hash = (hash + (this.isValidPhoneNumber ? 1 : 0)) * 31;
        hash = (hash + (this.certMeIdConsent ? 1 : 0)) * 31;
        hash = (hash + (this.videoCallRecordingConsent ? 1 : 0)) * 31;
        hash = (hash + (this.biometricDataProcessingConsent ? 1 : 0)) * 31;
        return hash + (this.imageAndDocumentRecordingConsent ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also returns false for null, since instanceof is false for null.
        if (!(obj instanceof LandeRenState)) {
            return false;
        }
        LandeRenState landeRenState = (LandeRenState) obj;
        IdType idType = landeRenState.idType;
        IdType idType2 = this.idType;
        // Intrinsics.areEqual treats two nulls as equal, so default states compare equal; the
        // fields match those used in hashCode, keeping the two consistent.
        return Intrinsics.areEqual(idType2, idType) && Intrinsics.areEqual(this.phoneNumber, landeRenState.phoneNumber) && this.isValidPhoneNumber == landeRenState.isValidPhoneNumber && this.certMeIdConsent == landeRenState.certMeIdConsent && this.videoCallRecordingConsent == landeRenState.videoCallRecordingConsent && this.biometricDataProcessingConsent == landeRenState.biometricDataProcessingConsent && this.imageAndDocumentRecordingConsent == landeRenState.imageAndDocumentRecordingConsent;
    }

    public LandeRenState(IdType idType, String phoneNumber, boolean isValidPhoneNumber, boolean certMeIdConsent, boolean videoCallRecordingConsent, boolean biometricDataProcessingConsent, boolean imageAndDocumentRecordingConsent) {
        this.idType = idType;
        this.phoneNumber = phoneNumber;
        this.isValidPhoneNumber = isValidPhoneNumber;
        this.certMeIdConsent = certMeIdConsent;
        this.videoCallRecordingConsent = videoCallRecordingConsent;
        this.biometricDataProcessingConsent = biometricDataProcessingConsent;
        this.imageAndDocumentRecordingConsent = imageAndDocumentRecordingConsent;
    }

    /**
     * The int argument is not read; every field gets null or false.
     */
    public LandeRenState(int i) {
        this(null, null, false, false, false, false, false);
    }
}
