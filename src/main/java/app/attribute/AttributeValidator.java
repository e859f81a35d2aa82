/*
 * Declares a suspending call that validates and orders an attribute list, and parses a position
 * string.
 */
package app.attribute;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface AttributeValidator {
  Serializable validateAndSort(List attributes, Continuation continuation);

  Integer parseAttributePosition(String str);
}
