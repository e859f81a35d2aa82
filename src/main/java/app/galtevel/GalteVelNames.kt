package app.galtevel

import app.data.repository.PartnerLocationRepository

/* The partner locations under the name that the choice of verification calls. */

suspend fun PartnerLocationRepository.fetchPartnerLocations() = getPartnerLocations()
