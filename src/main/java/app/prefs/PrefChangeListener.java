package app.prefs;

import android.content.SharedPreferences;

/**
 * Keeps one PrefLiveData current while it is registered.
 */
public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PrefLiveData liveData;

    public PrefChangeListener(PrefLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PrefLiveData prefLiveData = liveData;
        ih.i_2.f("this$0", prefLiveData);
        if (ih.i_2.a(key, prefLiveData.key)) {
            ih.i_2.e("key", key);
            // Re-reads with the live data's default, so a removed key publishes defaultValue
            // rather than null.
            prefLiveData.k(prefLiveData.readValue(key, prefLiveData.defaultValue));
        }
    }
}
