/*
 * Binds the shared JSON preference delegate to DataLink values under one fixed key, so the
 * encrypted preferences hold at most one DataLink.
 */
package app.prefs2;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.belnera.certme.data.models.DataLink;

import kotlin.jvm.internal.Intrinsics;

import app.services.JsonSerializer;

public final class DataLinkPreference extends PreferenceDelegate<DataLink> {
    public DataLinkPreference(EncryptedSharedPreferences sharedPreferences, JsonSerializer jsonService) {
        super(sharedPreferences, jsonService, "PREFERENCES_DATA_LINK", DataLink.class);
        Intrinsics.checkNotNullParameter(jsonService, "jsonService");
    }
}
