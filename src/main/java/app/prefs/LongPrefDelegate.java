/*
 * Backs a Kotlin delegated Long property with a SharedPreferences entry under a key the caller
 * passes, with the caller's default when the key is unset.
 */
package app.prefs;

import android.content.SharedPreferences;

/**
 * Delegate for one long preference under a fixed key.
 */
public final class LongPrefDelegate {
    public final long defaultValue;
    public final String key;
    public final SharedPreferences sharedPreferences;

    public LongPrefDelegate(SharedPreferences sharedPreferences, String key, long defaultValue) {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // Reading a key that holds another type makes SharedPreferences throw ClassCastException,
        // so a key used here must only be written as a long.
        return sharedPreferences.getLong(key, defaultValue);
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, long value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // apply() writes in the background, yet reads right after already see the new value.
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
