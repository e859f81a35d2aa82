/*
 * Specialises PrefLiveData to one boolean preference, reading it with getBoolean and a boxed
 * default from the constructor.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class BooleanPrefLiveData extends PrefLiveData<Boolean> {
    public BooleanPrefLiveData(SharedPreferences sharedPreferences, String key, boolean defaultValue) {
        super(sharedPreferences, key, Boolean.valueOf(defaultValue));
    }

    @Override
    public final Boolean readValue(String key, Boolean fallback) {
        // The callers shown pass defaultValue, boxed from a primitive, so this unboxing never
        // meets null.
        boolean fallbackValue = fallback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return sharedPreferences.getBoolean(key, fallbackValue);
    }
}
