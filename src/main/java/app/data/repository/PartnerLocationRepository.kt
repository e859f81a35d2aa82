package app.data.repository

import com.belnera.certme.data.models.PartnerLocation

/**
 * Repository interface for providing partner locations
 */
interface PartnerLocationRepository {
    /**
     * Gets a list of partner locations
     */
    suspend fun getPartnerLocations(): List<PartnerLocation>
}
