package app.data.repository;

import androidx.lifecycle.LiveData;

import com.belnera.certme.data.models.Attribute;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Load, save and refresh take concrete continuation types. getAttributesLive gives observable
 * LiveData, while getAttributes gives a one-off List.
 */
public interface AttributeRepository {
    Object loadAttributes(ContinuationImpl continuation);

    /**
     * Save attributes list
     * @param attributes List of attributes to save
     */
    Object saveAttributes(ArrayList attributes, ContinuationImpl continuation);

    /**
     * Get attributes as LiveData for UI observation
     */
    Object getAttributesLive(Continuation<? super LiveData<List<Attribute>>> continuation);

    Object refreshAttributes(RefreshAttributesContinuation continuation);

    Object getAttributes(Continuation<? super List<Attribute>> continuation);
}
