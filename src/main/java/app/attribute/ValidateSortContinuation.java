/*
 * Holds the suspended state of AttributeServiceImpl.validateAndSort between resumptions. It keeps
 * the service, the input collection and its iterator, the attribute being handled, the destination
 * collection, the last result and label. The constructor keeps the target in impl.
 */
package app.attribute;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.belnera.certme.data.models.AttributeDTO;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

@DebugMetadata(
  c = "com.belnera.certme.data.services.attributeservice.AttributeServiceImpl", f = "AttributeServiceImpl.kt", l = {49}, m = "validateAndSortAttributeDTOsByPosition"
)
public final class ValidateSortContinuation extends ContinuationImpl {
   public AttributeServiceImpl service;
   public Collection attributes;
   public Iterator iterator;
   public AttributeDTO attribute;
   public Collection destination;
   public Object result;
   public int label;
   public final AttributeServiceImpl impl;

   public ValidateSortContinuation(AttributeServiceImpl impl, Continuation<? super ValidateSortContinuation> continuation) {
      super((Continuation) continuation);
      this.impl = impl;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label before calling validateAndSort again with a null list makes
      // that call continue from the state held in these fields instead of from fresh arguments.
      this.label |= Integer.MIN_VALUE;
      return this.impl.validateAndSort(null, this);
   }
}
