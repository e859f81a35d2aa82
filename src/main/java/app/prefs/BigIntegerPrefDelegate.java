/*
 * Keeps one BigInteger in SharedPreferences under a fixed key as text, because the preferences
 * offer only int, long and float numbers. The property passed to getValue and setValue is checked
 * for null and otherwise unused.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.math.BigInteger;

/**
 * Delegate for the client registry's feeless nonce, stored as its decimal string.
 */
public final class BigIntegerPrefDelegate {
    public final BigInteger defaultValue;
    public final String key = "PREFERENCES_CLIENT_REGISTRY_FEELESS_NONCE";
    public final SharedPreferences sharedPreferences;

    public BigIntegerPrefDelegate(SharedPreferences sharedPreferences, BigInteger defaultValue) {
        this.sharedPreferences = sharedPreferences;
        this.defaultValue = defaultValue;
    }

    public final BigInteger getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        String stored = sharedPreferences.getString(key, null);
        // An unset key gives the default without parsing; a stored string that is not a decimal
        // number makes the BigInteger constructor throw NumberFormatException.
        return stored == null ? defaultValue : new BigInteger(stored);
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, BigInteger value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        // toString writes base 10, which is the form the constructor above reads back.
        sharedPreferences.edit().putString(key, value.toString()).apply();
    }
}
