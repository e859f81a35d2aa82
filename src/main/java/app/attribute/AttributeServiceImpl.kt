package app.attribute

import app.contract.ContractService
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AttributeDTO
import errors.AttributeSizeException

class AttributeServiceImpl(
    private val contractService: ContractService,
) : AttributeValidator {
    /* A cache of validated identifiers */
    private val validatedIdentifiers = mutableMapOf<String, Boolean>()
    /* A cache of queried attribute positions by attribute identifier */
    private val positionCache = mutableMapOf<String, Int>()
    /**
     * Validates the attribute identifiers, keeps the attributes with a position between 1 and 255
     * and sorts them by their position.
     *
     * @param list The list of attributes.
     */
    override suspend fun validateAndSort(list: List<AttributeDTO>): List<AttributeDTO> {
        return list
            .map {
                validatedIdentifiers.getOrPut(it.identifier) {
                    // Identifiers over 32 UTF-8 bytes throw and abort the whole list. A failed
                    // check is not cached, so the identifier is checked again on the next call.
                    if (it.identifier.toByteArray(Charsets.UTF_8).size > 32)
                        throw AttributeSizeException()
                    true
                }
                // Positions come from the cache or the contract service. Out-of-range positions
                // are cached too.
                it to getAttributePositionByAttributeIdentifier(it.identifier)
            }.filter { it.second in 1..255 }
            .sortedBy { it.second }
            .map { it.first }
    }

    /**
     * Function that gets the position of an attribute by the specified identifier, caching the
     * queried position.
     *
     * @param identifier The attribute identifier.
     */
    suspend fun getAttributePositionByAttributeIdentifier(identifier: String): Int =
        positionCache[identifier] ?: contractService.getAttributeInfo(identifier).position
            .also { queriedPosition ->
                positionCache[identifier] = queriedPosition
            }

    /**
     * Function that returns the label string resource of the attribute with the given identifier.
     *
     * @param identifier The attribute identifier.
     */
    override fun parseAttributePosition(identifier: String): Int? = labelResIds[identifier]

    private val labelResIds = mapOf(
        "CurrentFamilyName" to
                R.string.label_attribute_name_current_family_name,
        "CurrentFirstNames" to
                R.string.label_attribute_name_current_first_names,
        "DateOfBirth" to
                R.string.label_attribute_name_date_of_birth,
        "UniquenessIdentifier" to
                R.string.label_attribute_name_uniqueness_identifier,
        "PlaceOfBirth" to
                R.string.label_attribute_name_place_of_birth,
        "CurrentAddress" to
                R.string.label_attribute_name_current_address,
        "Gender" to
                R.string.label_attribute_name_gender,
        "Nationality" to
                R.string.label_attribute_name_nationality,
        "IDType" to
                R.string.label_attribute_name_id_type,
        "IDIssuer" to
                R.string.label_attribute_name_id_issuer,
        "IDSeries" to
                R.string.label_attribute_name_id_series,
        "IDNumber" to
                R.string.label_attribute_name_id_number,
        "IDValidityStartDate" to
                R.string.label_attribute_name_id_validity_start_date,
        "IDValidityEndDate" to
                R.string.label_attribute_name_id_validity_end_date,
        "CurrentAddressCountry" to
                R.string.label_attribute_name_current_address_country,
        "PersonalPhoneNumber" to
                R.string.label_attribute_name_personal_phone_number,
        "SyntheticVerificationDate" to
                R.string.label_attribute_name_synthetic_verification_date,
        "SyntheticExpirationDate" to
                R.string.label_attribute_name_synthetic_expiration_date,
    )

}
