/*
 * Keeps one DataLink in memory, loaded from preferences at construction and written through on
 * every set, so the cache and the stored value match.
 */
package app.data.repository;

import com.belnera.certme.data.models.DataLink;
import com.belnera.certme.data.models.DataLinkType;

import app.prefs.PreferencesStorage;

import errors.NullDataLinkException;

public final class DataLinkStore implements DataLinkStorage {
    public final PreferencesStorage preferencesStorage;
    public DataLink link;

    public DataLinkStore(PreferencesStorage preferencesStorage) {
        super();
        this.preferencesStorage = preferencesStorage;
        this.link = this.preferencesStorage.getDataLink();
    }

    public void setLink(DataLink link) {
        this.preferencesStorage.setDataLink(link);
        this.link = link;
    }

    public void clear() {
        // When nothing is cached the preferences write is skipped, relying on the cache mirroring
        // storage.
        if (this.link != null) {
            this.preferencesStorage.setDataLink(null);
            this.link = null;
        }
    }

    public boolean hasLink() {
        DataLink current = this.link;
        // Only a SIGN_REQUEST link counts; a link of another type is stored and returned by
        // getLink yet makes this false.
        return (current != null ? current.getType() : null) == DataLinkType.SIGN_REQUEST;
    }

    public DataLink getLink() {
        DataLink current = this.link;
        if (current == null) {
            throw new NullDataLinkException();
        } else {
            return current;
        }
    }
}
