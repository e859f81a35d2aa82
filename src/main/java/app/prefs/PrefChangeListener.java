/*
 * Connects SharedPreferences change callbacks to one PrefLiveData. When that LiveData's key
 * changes, it rereads the value with its default and publishes it; changes to other keys are
 * ignored.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PrefLiveData liveData;

    public PrefChangeListener(PrefLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PrefLiveData prefLiveData = liveData;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefLiveData, "this$0");
        // areEqual accepts a null key without throwing, so the not-null check below only runs once
        // the key has matched.
        if (kotlin.jvm.internal.Intrinsics.areEqual(key, prefLiveData.key)) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "key");
            prefLiveData.setValue(prefLiveData.readValue(key, prefLiveData.defaultValue));
        }
    }
}
