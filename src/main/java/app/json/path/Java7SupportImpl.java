/*
 * Implements Java7Support by reading the java.beans ConstructorProperties and Transient
 * annotations through the reflection wrappers, and by supplying the Path serializer and
 * deserializer. Every lookup returns null when it finds no match.
 */
package app.json.path;

import app.reflect.Parameter;
import app.reflect.Property;
import app.reflect.PropertyBase;

import com.fasterxml.jackson.databind.PropertyName;

import java.beans.ConstructorProperties;
import java.beans.Transient;
import java.nio.file.Path;

public class Java7SupportImpl extends Java7Support
{
    @Override
    public final PropertyName getParameterName(Parameter p)
    {
        // A parameter's name comes from the ConstructorProperties annotation on the parameter's
        // owner, picked by the parameter's position.
        PropertyBase owner = p.getOwner();
        if (owner != null) {
            ConstructorProperties props = owner.getAnnotation(ConstructorProperties.class);
            if (props != null) {
                String[] names = props.value();
                int ix = p.getIndex();
                // An index past the end of the list gives null; for example, names {"x", "y"} map
                // index 1 to "y" and index 2 to null.
                if (ix < names.length) {
                    return PropertyName.construct(names[ix]);
                }
            }
        }
        return null;
    }

    @Override
    public final Boolean findTransientFlag(Property annotated) {
        Transient t = annotated.getAnnotation(Transient.class);
        // Transient(false) yields FALSE rather than null, so an explicit opt-out stays distinct
        // from having no annotation.
        return (t == null) ? null : t.value();
    }

    @Override
    public final PathDeserializer findDeserializer(Class<?> rawType) {
        // Only the exact Path type matches here, while findSerializer also accepts subtypes, so a
        // concrete Path implementation class gets a serializer but no deserializer.
        if (rawType == Path.class) {
            return new PathDeserializer();
        }
        return null;
    }


    @Override
    public final PathSerializer findSerializer(Class<?> rawType) {
        if (Path.class.isAssignableFrom(rawType)) {
            return new PathSerializer();
        }
        return null;
    }

    @Override
    public final Boolean findCreatorAnnotation(Property ann) {
        ConstructorProperties props = ann.getAnnotation(ConstructorProperties.class);
        // When the annotation is absent the result is null, not FALSE.
        if (props != null) return Boolean.TRUE;
        return null;
    }
}
