/*
 * Stores at most one value of type T in the given preferences as a JSON string under a fixed key,
 * converting through the serializer on each read and write. getValue and setValue follow the
 * Kotlin delegated-property shape, so a property declared by an instance reads and writes the
 * stored value directly.
 */
package app.prefs2;

import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import app.services.JsonSerializer;

public class PreferenceDelegate<T> {
    public PreferenceDelegate(EncryptedSharedPreferences sharedPreferences, JsonSerializer jsonService, String key, Class<T> type) {
        this.jsonService = jsonService;
        this.key = key;
        this.preferences = sharedPreferences;
        this.type = type;
    }

    public final JsonSerializer jsonService;
    public final String key;
    public final SharedPreferences preferences;
    public final Class<T> type;

    public final T getValue(Object obj, KProperty<?> prop) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(prop, "property");
        // A missing key yields null rather than a default object.
        String json = preferences.getString(key, null);
        if (json == null)
            return null;
        else
            return (T) jsonService.fromJson(type, json);
    }

    public final void setValue(Object obj, T value, KProperty<?> prop) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(prop, "property");
        // Null clears the key, so a later getValue also returns null; apply writes asynchronously.
        if (value == null)
            preferences.edit().remove(key).apply();
        else
            preferences.edit().putString(key, jsonService.toJson(value)).apply();
    }
}
