/*
 * Base for deserializers that read typed values, with a static helper that maps a plain scalar
 * token straight to a Java value. It returns a value only when the token's natural Java type fits
 * the requested base type, and null otherwise.
 */
package serialization;

import app.annotation.TypeInfo;
import app.databind.DeserializationSession;
import app.databind.PropertyInfo;
import app.databind.ValueType;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public abstract class ValueDeserializer
{
  /**
   * Looks at the parser's current token and returns String, Boolean, Double or Integer when that
   * class can be assigned to the base raw class.
   */
  public static Object _findNaturalScalarDeserializer(JsonParser parser, ValueType baseType)
  {
    Class<?>  baseClass    = baseType.rawClass;
    JsonToken currentToken = parser.H();
    // With no current token there is nothing to map, so null is returned.
    if (currentToken == null) {
      return null;
    }

    switch (currentToken) {
      case VALUE_STRING:
        // isAssignableFrom accepts the base String or any supertype of it. For example, a base of
        // Object with a string token returns the text.
        if (baseClass.isAssignableFrom(String.class)) {
          return parser.k0();
        }
        break;
      case VALUE_FALSE:
        if (baseClass.isAssignableFrom(Boolean.class)) {
          return Boolean.FALSE;
        }
        break;
      case VALUE_TRUE:
        if (baseClass.isAssignableFrom(Boolean.class)) {
          return Boolean.TRUE;
        }
        break;
      case VALUE_NUMBER_FLOAT:
        if (baseClass.isAssignableFrom(Double.class)) {
          return Double.valueOf(parser.N());
        }
        break;
      case VALUE_NUMBER_INT:
        // Only an Integer result is offered for whole numbers. A base of Long gives null, because
        // Long is not assignable from Integer.
        if (baseClass.isAssignableFrom(Integer.class)) {
          return Integer.valueOf(parser.a0());
        }
        break;
      default:
        break;
    }
    // Null here means no natural value applies, including tokens such as objects, arrays or JSON
    // null.
    return null;
  }

  public abstract TypeIdResolver prop();

  public abstract TypeInfo.Inclusion getNullValueProvider();

  public abstract Object deserializeWithTypeInfo(JsonParser p0, DeserializationSession p1);

  public abstract Object deserializeContents(JsonParser p0, DeserializationSession p1);

  public abstract Object deserializeFromObject(JsonParser p0, DeserializationSession p1);

  public abstract Object deserializeFromArray(JsonParser p0, DeserializationSession p1);

  public abstract Class<?> getValueClass();

  public abstract String getTypeName();

  public abstract ValueDeserializer withTypeResolver(PropertyInfo p0);
}
