package app.data.repository

import androidx.lifecycle.LiveData
import com.belnera.certme.data.models.Attribute

/**
 * The validated attributes stored on the device. AttributeRepository.java is the decompiled form
 * of this interface.
 */
interface AttributeRepository {
    /** Removes every stored attribute, before a new set is saved. */
    suspend fun clear()

    suspend fun saveAttributes(attributeList: List<Attribute>)

    suspend fun getAttributesLive(): LiveData<List<Attribute>>

    /** Whether attributes are stored, so that a suspended account can become active again. */
    suspend fun hasAttributes(): Boolean

    suspend fun getAttributes(): List<Attribute>
}
