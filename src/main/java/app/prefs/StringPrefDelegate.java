/*
 * Reads and writes one string preference under a key fixed at construction, in the shape of a
 * Kotlin property delegate. getValue returns the stored string or the default, and setValue writes
 * it with apply.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class StringPrefDelegate {
    public final String defaultValue;
    public final String key;
    public final SharedPreferences sharedPreferences;

    public StringPrefDelegate(SharedPreferences sharedPreferences, String key, String defaultValue) {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final String getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // A null from getString, possible only with a null default and no stored value, is turned
        // into "", so getValue never returns null.
        String preferenceString = sharedPreferences.getString(key, defaultValue);
        return preferenceString == null ? "" : preferenceString;
    }

    /**
     * thisRef and property are only null-checked; the key written is always the one given to the
     * constructor.
     */
    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no failure to the caller.
        editor.apply();
    }
}
