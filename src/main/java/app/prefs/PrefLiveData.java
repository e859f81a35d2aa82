/*
 * Exposes one SharedPreferences entry as LiveData. While it has active observers it publishes the
 * stored value and, through its PrefChangeListener, republishes each change to that key; when
 * inactive it stops listening. Subclasses supply readValue for the entry's type.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

public abstract class PrefLiveData<T> extends LiveData<T> {
    public final T defaultValue;
    public final String key;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; the same
     * instance must also be passed to unregister.
     */
    public final PrefChangeListener listener;
    public final SharedPreferences sharedPreferences;

    public abstract T readValue(String key, T defaultValue);

    public PrefLiveData(SharedPreferences sharedPreferences, String key, T defaultValue) {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
        listener = new PrefChangeListener(this);
    }

    // reads the current value and starts listening for changes
    @Override
    public final void onActive() {
        // Reading before registering gives a new observer the stored value at once, even if the
        // key never changes while it watches.
        setValue(readValue(key, defaultValue));
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    // opened to PrefChangeListener, which publishes the changed value
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    // stops listening for changes
    @Override
    public final void onInactive() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
