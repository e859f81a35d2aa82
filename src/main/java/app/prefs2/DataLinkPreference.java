package app.prefs2;

import storage.EncryptedPrefs;

import com.belnera.certme.data.models.DataLink;

import kotlin.jvm.internal.Intrinsics;

import json.JsonService;

/**
 * Holds one DataLink. Renaming the key strands any value stored under the old one.
 */
public final class DataLinkPreference extends PreferenceDelegate<DataLink> {
    public DataLinkPreference(EncryptedPrefs sharedPreferences, JsonService jsonService) {
        super(sharedPreferences, jsonService, "PREFERENCES_DATA_LINK", DataLink.class);
        Intrinsics.checkNotNullParameter(jsonService, "jsonService");
    }
}
