/*
 * Loads a class by name, creates it through its no-argument constructor, and returns the instance
 * as a GlideModule.
 */
package app.module;

import androidx.lifecycle.j0_2;

import java.lang.reflect.InvocationTargetException;

/** Handles reflective instantiation of GlideModules from their names. */
@Deprecated
public final class ModuleLoader {
  public static GlideModule instantiate(String className) {
    Object module;
    Class<GlideModule> clazz;
    try {
      clazz = (Class<GlideModule>) Class.forName(className);
      module = clazz;
    } catch (ClassNotFoundException e) {
      // A missing class becomes IllegalArgumentException, while construction failures below become
      // RuntimeException.
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    try {
      module =
          clazz.getDeclaredConstructor().newInstance();
    } catch (InstantiationException e) {
      throwInstantiationError(clazz, e);
    } catch (IllegalAccessException e) {
      throwInstantiationError(clazz, e);
    } catch (NoSuchMethodException e) {
      throwInstantiationError(clazz, e);
    } catch (InvocationTargetException e) {
      throwInstantiationError(clazz, e);
    }
    // Rejects a class that loads and constructs but does not implement GlideModule; the message
    // includes the created object.
    if (!(module instanceof GlideModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    return (GlideModule) module;
  }

  /**
   * Always throws. The catch blocks above depend on this, because otherwise module would still
   * hold the Class object and fail the type check.
   */
  public static void throwInstantiationError(Class<GlideModule> clazz, ReflectiveOperationException e) {
    throw new RuntimeException(
        j0_2.d("Unable to instantiate GlideModule implementation for ", clazz), e);
  }
}
