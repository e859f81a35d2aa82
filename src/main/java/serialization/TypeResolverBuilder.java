/*
 * Builds the type-handling pieces for one configuration: a deserializer and an object-id reader
 * from settings, a value type and a list, and a serializer from an id kind and an id resolver.
 */
package serialization;

import app.annotation.TypeInfo;
import app.databind.DeserializationSettings;
import app.databind.SerializationSettings;
import app.databind.ValueType;
import app.jsontype.StandardObjectIdReader;
import app.jsontype.StandardTypeDeserializer;
import app.jsontype.StandardTypeSerializer;

import java.util.ArrayList;

/**
 * The self-referencing bound lets each implementation name its own concrete type as T.
 */
public interface TypeResolverBuilder<T extends TypeResolverBuilder<T>>
{
  StandardTypeDeserializer buildTypeDeserializer(final DeserializationSettings p0, final ValueType p1, final ArrayList p2);
  
  StandardTypeSerializer buildTypeSerializer(final TypeInfo.IdKind p0, final TypeIdResolver p1);
  
  StandardObjectIdReader buildObjectIdReader(final SerializationSettings p0, final ValueType p1, final ArrayList p2);
  
  /**
   * Reports the fallback class this builder supplies.
   */
  Class<?> getDefaultImpl();
}
