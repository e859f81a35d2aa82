/*
 * Base for writers that add type information around a value. Each of scalar, object, array and
 * custom id has a prefix and a suffix method, and the generic pair takes an explicit string.
 */
package serialization;

import app.annotation.TypeInfo;
import app.databind.PropertyInfo;

import com.fasterxml.jackson.core.f_2;

public abstract class TypeSerializer
{
  /**
   * The class argument is ignored and the object prefix is written, so a subclass that needs
   * class-specific output must override this method.
   */
  public void writeTypePrefixWithClass(final Object o, final f_2 gen, final Class<?> clazz) {
    writeTypePrefixForObject(gen, o);
  }

  public abstract TypeInfo.Inclusion getTypeInclusion();

  public abstract String getPropertyName();

  public abstract TypeSerializer forProperty(final PropertyInfo p0);

  public abstract void writeTypePrefixForScalar(final f_2 p0, final Object p1);

  public abstract void writeTypePrefixForObject(final f_2 p0, final Object p1);

  public abstract void writeTypePrefixForArray(final f_2 p0, final Object p1);

  public abstract void writeCustomTypePrefix(final f_2 p0, final String p1);

  public abstract void writeTypeSuffixForScalar(final f_2 p0, final Object p1);

  public abstract void writeTypeSuffixForObject(final f_2 p0, final Object p1);

  public abstract void writeTypeSuffixForArray(final f_2 p0, final Object p1);

  public abstract void writeCustomTypeSuffix(final f_2 p0, final String p1);

  /**
   * Takes the value, the generator and a string, in a different argument order from the per-shape
   * methods above.
   */
  public abstract void writeTypePrefix(final Object p0, final f_2 p1, final String p2);

  public abstract void writeTypeSuffix(final Object p0, final f_2 p1, final String p2);
}
