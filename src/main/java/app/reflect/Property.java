/*
 * Abstract description of a named property: its name, raw and resolved types, annotations and the
 * element that carries them. Subclasses must define equality, hashing and text form. withTarget
 * returns the property to use for a given target.
 */
package app.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

import t7.h_2;

public abstract class Property {
    @Override
    public abstract boolean equals(final Object object);

    public abstract AnnotatedElement getAnnotatedElement();

    public abstract <A extends Annotation> A getAnnotation(Class<A> annotationClass);

    public abstract h_2 getResolvedType();

    public abstract boolean hasAnnotations(final Class<? extends Annotation>[] array);

    @Override
    public abstract int hashCode();

    public abstract Property withTarget(PropertyTarget target);

    public abstract String getName();

    public abstract Class<?> getRawType();

    @Override
    public abstract String toString();
}
