/*
 * Converts values, or a class with a value, to string type ids, and ids back to value types; it
 * also describes itself.
 */
package serialization;

import app.databind.ResolutionContext;
import app.databind.ValueType;

public interface TypeIdResolver
{
  void init();
  
  String idFromValue(final Object p0);
  
  String idFromValueAndType(final Class p0, final Object p1);
  
  ValueType typeFromId(final ResolutionContext p0, final String p1);
  
  String getMechanism();
  
  String getDescForKnownTypeIds();
}
