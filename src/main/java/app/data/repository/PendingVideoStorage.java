/*
 * Contract to set, clear, test for, and read a single pending verification.
 */
package app.data.repository;

import com.belnera.certme.data.models.PendingLandeRen;

public interface PendingVideoStorage {
    void setPendingVerification(PendingLandeRen pendingVerification);
    void clear();
    boolean hasPendingVerification();
    PendingLandeRen getPendingVerification();
}
