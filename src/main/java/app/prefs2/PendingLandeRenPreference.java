package app.prefs2;

import storage.EncryptedPrefs;

import com.belnera.certme.data.models.PendingLandeRen;

import kotlin.jvm.internal.Intrinsics;

import json.JsonService;

/**
 * Holds one PendingLandeRen. Renaming the key strands any value stored under the old one.
 */
public final class PendingLandeRenPreference extends PreferenceDelegate<PendingLandeRen> {
    public PendingLandeRenPreference(EncryptedPrefs sharedPreferences, JsonService jsonService) {
        super(sharedPreferences, jsonService, "PREFERENCES_PENDING_VIDEO_VERIFICATION", PendingLandeRen.class);
        Intrinsics.checkNotNullParameter(jsonService, "jsonService");
    }
}
