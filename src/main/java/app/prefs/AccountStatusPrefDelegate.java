/*
 * Reads and writes the account status through SharedPreferences under one fixed key. getValue and
 * setValue have the shapes of Kotlin's property-delegate operators, so a Kotlin property can be
 * declared by an instance.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.belnera.certme.data.models.AccountStatus;

/**
 * Delegate for the account status, stored as its code. A code without a status reads as the
 * default.
 */
public final class AccountStatusPrefDelegate {
    public final AccountStatus defaultValue;
    public final String key = "PREFERENCES_APP_STATE_ACCOUNT_STATUS";
    public final SharedPreferences sharedPreferences;

    public AccountStatusPrefDelegate(SharedPreferences sharedPreferences, AccountStatus defaultValue) {
        this.sharedPreferences = sharedPreferences;
        this.defaultValue = defaultValue;
    }

    /**
     * When the key is unset, getInt returns the default's own code, which then goes through
     * fromCode like a stored one; thisRef must be non-null, so only member properties can use this
     * delegate.
     */
    public final AccountStatus getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        AccountStatus status = AccountStatus.Companion.fromCode(sharedPreferences.getInt(key, defaultValue.getCode()));
        return status == null ? defaultValue : status;
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, AccountStatus value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putInt(key, value.getCode()).apply();
    }
}
