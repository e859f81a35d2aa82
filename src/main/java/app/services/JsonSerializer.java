package app.services;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON serialization service interface.
 *
 */

public interface JsonSerializer {

  /**
   * Serializes an object to a JSON string.
   *
   * @param obj The object to serialize.
   * @return The JSON string.
   */
  String toJson(Object obj);

  /**
   * Serializes an object to a JSON string.
   *
   * @param obj The object to serialize.
   * @param type The type of the object.
   * @return The JSON string.
   */
  String listToJson(List obj, Type type);

  /**
   * Deserializes a JSON string to an object.
   *
   * @param json The JSON string to deserialize.
   * @param type The type of the object.
   * @return The deserialized object.
   */
  <T> T fromJsonType(String json, Type type);

  /**
   * Deserializes a JSON string to an object.
   *
   * @param json The JSON string to deserialize.
   * @param clazz The class of the object.
   * @return The deserialized object.
   */
  Object fromJson(Class clazz, String json);

}
