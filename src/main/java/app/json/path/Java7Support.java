/*
 * Abstract hook for features tied to java.beans annotations and java.nio.file.Path, with one
 * shared implementation created through reflection when the class loads. If creating
 * Java7SupportImpl throws anything, a warning is logged and instance stays null, so callers must
 * null-check it before use.
 */
package app.json.path;

import app.reflect.Parameter;
import app.reflect.Property;

import com.fasterxml.jackson.databind.PropertyName;

import java.util.logging.Logger;

public abstract class Java7Support
{
    public final static Java7Support instance;
    static {
        Java7Support impl = null;
        try {
            impl = Java7SupportImpl.class.newInstance();
        } catch (Throwable t) {
            Logger.getLogger(Java7Support.class.getName()).warning(
                    "Unable to load JDK7 types (annotations, java.nio.file.Path): no Java7 support added");
        }
        instance = impl;
    }

    /**
     * In the implementation here, the Boolean lookups return null when the annotation is absent,
     * which keeps "not stated" apart from an explicit false.
     */
    public abstract Boolean findTransientFlag(Property annotated);
    public abstract Boolean findCreatorAnnotation(Property a);
    public abstract PropertyName getParameterName(Parameter p);
    public abstract PathDeserializer findDeserializer(Class<?> rawType);
    public abstract PathSerializer findSerializer(Class<?> rawType);
}
