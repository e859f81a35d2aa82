/*
 * Runtime method marker; alongside AuthRequired, it makes the request fail with SilentIoException
 * when no token can be obtained.
 */
package app.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MandatoryAuth {
}
