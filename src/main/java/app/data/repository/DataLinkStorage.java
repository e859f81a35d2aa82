package app.data.repository;

import com.belnera.certme.data.models.DataLink;

/**
 * Interface for storing and managing data links in the application
 */
public interface DataLinkStorage {

    /**
     * Stores a data link
     */
    void setLink(DataLink link);

    /**
     * Clears the stored link
     */
    void clear();

    /**
     * Gets the stored link
     * @throws NullDataLinkException if no link is stored
     */
    DataLink getLink();

    /**
     * Checks if a sign request link is stored
     */
    boolean hasLink();
}
