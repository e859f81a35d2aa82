/*
 * Abstract contract for gathering subtype lists. Two methods take settings, a property and a value
 * type, one for each direction; the third works from a mapper config and an annotated member.
 */
package serialization;

import app.databind.DeserializationSettings;
import app.databind.SerializationSettings;
import app.databind.ValueType;
import app.json3.MapperConfigBase;
import app.reflect.AnnotatedMember;
import app.reflect.PropertyBase;

import java.util.ArrayList;

public abstract class SubtypeCollector
{
  public abstract ArrayList collectForSerialization(final SerializationSettings p0, final PropertyBase p1, final ValueType p2);
  
  public abstract ArrayList collectForDeserialization(final DeserializationSettings p0, final PropertyBase p1, final ValueType p2);
  
  /**
   * Unlike the other two, this method takes no value type.
   */
  public abstract ArrayList collectByClass(final MapperConfigBase p0, final AnnotatedMember p1);
}
