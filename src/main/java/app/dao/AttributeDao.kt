package app.dao

import androidx.lifecycle.LiveData
import com.belnera.certme.data.models.Attribute

/**
 * Attribute access in suspend form; observeAttributes returns LiveData directly.
 */
interface AttributeDao {
    suspend fun insertAttributes(attributes: List<Attribute>)

    suspend fun deleteAll()

    fun observeAttributes(): LiveData<List<Attribute>>

    suspend fun findAttributes(): List<Attribute>

    suspend fun hasAttributes(): Boolean
}
