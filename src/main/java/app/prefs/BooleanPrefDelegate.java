/*
 * Binds a Kotlin delegated Boolean property to a SharedPreferences entry whose key the caller
 * chooses; two delegates with the same key read and write the same value.
 */
package app.prefs;

import android.content.SharedPreferences;

/**
 * Delegate for one boolean preference under a fixed key.
 */
public final class BooleanPrefDelegate {
    public final boolean defaultValue;
    public final String key;
    public final SharedPreferences sharedPreferences;

    public BooleanPrefDelegate(SharedPreferences sharedPreferences, String key, boolean defaultValue) {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // An unset key returns defaultValue; nothing is written until setValue runs.
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, boolean value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // apply() makes the new value visible to reads at once and writes it to disk in the
        // background.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
