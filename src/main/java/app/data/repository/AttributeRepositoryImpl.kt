/*
 * Stores, clears and reads attributes through the DAO that attributeDaoProvider returns, fetching
 * it anew on every call. clear, saveAttributes and hasAttributes move the DAO work to
 * Dispatchers.IO, while getAttributesLive and getAttributes call the DAO on the caller's context.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.dao.RequestDao2
import com.belnera.certme.data.models.Attribute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttributeRepositoryImpl(private val attributeDaoProvider: RequestDao2) : AttributeRepository {

    override suspend fun clear() {
        withContext(Dispatchers.IO) {
            attributeDaoProvider.getAttributeDao().deleteAll()
        }
    }

    /**
     * The whole list goes to the DAO in one call, and insertAttributes decides how duplicates are
     * handled.
     */
    override suspend fun saveAttributes(attributeList: List<Attribute>) {
        withContext(Dispatchers.IO) {
            attributeDaoProvider.getAttributeDao().insertAttributes(attributeList)
        }
    }

    override suspend fun getAttributesLive(): LiveData<List<Attribute>> {
        return attributeDaoProvider.getAttributeDao().observeAttributes()
    }

    override suspend fun hasAttributes(): Boolean {
        return withContext(Dispatchers.IO) {
            attributeDaoProvider.getAttributeDao().hasAttributes()
        }
    }

    /**
     * Unlike hasAttributes, this does not switch to Dispatchers.IO.
     */
    override suspend fun getAttributes(): List<Attribute> = attributeDaoProvider.getAttributeDao().findAttributes()
}
