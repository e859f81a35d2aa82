package app.services;

import java.util.ArrayList;

/**
 * Hash one or more attributes together
 */

public interface AttributeHasher {
    /**
     * Returns one hash string that covers all of the given attributes.
     */
    String hashAttributes(ArrayList attributes);
}
