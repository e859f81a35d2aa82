/*
 * Backs a Kotlin delegated Int property with a SharedPreferences entry under a key fixed in the
 * class, so every instance over the same preferences shares one counter.
 */
package app.prefs;

import android.content.SharedPreferences;

/**
 * Delegate for the count of failed authentication attempts; unset, it reads 0.
 */
public final class IntPrefDelegate {
    public final int defaultValue = 0;
    public final String key = "PREFERENCES_APP_SESSION_FAILED_AUTH_ATTEMPTS";
    public final SharedPreferences sharedPreferences;

    public IntPrefDelegate(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * thisRef must be non-null, so the delegate serves member properties only; the property
     * argument is only null-checked.
     */
    public final int getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        return sharedPreferences.getInt(key, defaultValue);
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, int value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // Any int, negatives included, is stored as given; no bounds are applied.
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
