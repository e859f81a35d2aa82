package app.dao;

import androidx.lifecycle.LiveData;

import com.belnera.certme.data.models.Attribute;

import java.util.List;

/**
 * Each method except observeAttributes takes a continuation as its last argument and returns
 * Object. observeAttributes returns LiveData directly.
 */
public interface AttributeDao {
    // ------ Insert ------

    Object insertAttributes(List<Attribute> attributes, zg.d_2<? super vg.q_2> cont);

    // ------ Delete ------

    Object deleteAll(zg.d_2<? super vg.q_2> cont);

    // ------ Queries ------

    LiveData<List<Attribute>> observeAttributes();

    Object findAttributes(AttributesContinuation cont);

    Object hasAttributes(zg.d_2<? super Boolean> cont);
}
