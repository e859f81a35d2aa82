/*
 * Declares storage for Attribute lists: a bulk insert, a delete of everything, a LiveData to
 * observe, and suspend-style lookups that deliver their results through a continuation.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.belnera.certme.data.models.Attribute;

import java.util.List;

public interface AttributeDao {
    // ------ Insert ------

    Object insertAttributes(List<Attribute> attributes, kotlin.coroutines.Continuation<? super kotlin.Unit> cont);

    // ------ Delete ------

    Object deleteAll(kotlin.coroutines.Continuation<? super kotlin.Unit> cont);

    // ------ Queries ------

    LiveData<List<Attribute>> observeAttributes();

    Object findAttributes(AttributesContinuation cont);

    Object hasAttributes(kotlin.coroutines.Continuation<? super Boolean> cont);
}
