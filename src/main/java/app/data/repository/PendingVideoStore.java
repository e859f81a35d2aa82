/*
 * Keeps one PendingLandeRen in memory, loaded from preferences at construction and written through
 * on every set; clear and the getter work from the cached copy.
 */
package app.data.repository;

import com.belnera.certme.data.models.PendingLandeRen;

import app.prefs.PreferencesStorage;

import errors.NullPendingLandeRenException;

public final class PendingVideoStore implements PendingVideoStorage {
    public final PreferencesStorage preferencesStorage;

    public PendingLandeRen pendingVerification;

    public PendingVideoStore(PreferencesStorage preferencesStorage) {
        super();
        this.preferencesStorage = preferencesStorage;
        this.pendingVerification = this.preferencesStorage.getPendingLandeRen();
    }

    @Override
    public void setPendingVerification(PendingLandeRen pendingLandeRen) {
        // Passing null writes null and empties the cache, with the same outcome as clear.
        this.preferencesStorage.setPendingLandeRen(pendingLandeRen);
        this.pendingVerification = pendingLandeRen;
    }

    @Override
    public void clear() {
        // Skips the preferences write when nothing is cached.
        if(pendingVerification != null) {
            this.preferencesStorage.setPendingLandeRen(null);
            this.pendingVerification = null;
        }
    }

    @Override
    public boolean hasPendingVerification() {
        return pendingVerification != null;
    }

    @Override
    public PendingLandeRen getPendingVerification() {
        PendingLandeRen current = pendingVerification;
        // Callers should check hasPendingVerification first; an empty store throws
        // NullPendingLandeRenException.
        if(current == null) {
            throw new NullPendingLandeRenException();
        }
        return current;
    }
}
