package app.data.repository;

import com.belnera.certme.data.models.PartnerLocation;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Repository interface for providing partner locations
 */
public interface PartnerLocationRepository {
    /**
     * Gets a list of partner locations
     */
    Object getPartnerLocations(Continuation<? super List<PartnerLocation>> continuation);

}
