package app.prefs2;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.belnera.certme.data.models.PendingLandeRen;

import kotlin.jvm.internal.Intrinsics;

import app.services.JsonSerializer;

/**
 * Holds one PendingLandeRen. Renaming the key strands any value stored under the old one.
 */
public final class PendingLandeRenPreference extends PreferenceDelegate<PendingLandeRen> {
    public PendingLandeRenPreference(EncryptedSharedPreferences sharedPreferences, JsonSerializer jsonService) {
        super(sharedPreferences, jsonService, "PREFERENCES_PENDING_VIDEO_VERIFICATION", PendingLandeRen.class);
        Intrinsics.checkNotNullParameter(jsonService, "jsonService");
    }
}
