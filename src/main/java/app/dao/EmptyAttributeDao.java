/*
 * Implements the attribute DAO without any storage. Writes do nothing, findAttributes returns an
 * empty list and hasAttributes returns false. Each suspend method returns its result directly
 * rather than suspending.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belnera.certme.data.models.Attribute;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class EmptyAttributeDao implements AttributeDao {
  @Override
  public final Object insertAttributes(List<Attribute> list, Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public final Object deleteAll(Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public final Object findAttributes(Continuation continuation) {
    return CollectionsKt.emptyList();
  }

  @Override
  public final LiveData<List<Attribute>> observeAttributes() {
    // No value is ever set on this LiveData, so its observers are never called, unlike
    // findAttributes, which yields an empty list.
    MutableLiveData<List<Attribute>> mutableLiveData = new MutableLiveData<>();
    return mutableLiveData;
  }

  @Override
  public final Object hasAttributes(Continuation<? super Boolean> continuation) {
    return Boolean.FALSE;
  }
}
