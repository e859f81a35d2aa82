/*
 * Property with no field or method behind it. It has a declaring class, a name and a resolved
 * type, but no member or annotated element, and reading its value always throws.
 */
package app.reflect;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Member;

import t7.h_2;

public final class VirtualProperty extends PropertyBase {
    public final Class<?> declaringClass;
    public final h_2 resolvedType;
    public final String name;

    public VirtualProperty(final AdapterFactory adapterFactory, final Class<?> clazz, final String s, final h_2 type) {
        super(adapterFactory, null);
        this.declaringClass = clazz;
        this.resolvedType = type;
        this.name = s;
    }

    @Override
    public final boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        // The exact class check means no other Property type equals a VirtualProperty; declaring
        // classes are compared by identity and names by content.
        if (object != null && object.getClass() == VirtualProperty.class) {
            final VirtualProperty other = (VirtualProperty) object;
            return other.declaringClass == this.declaringClass && other.name.equals(this.name);
        }
        return false;
    }

    @Override
    public final Object get(Object object) {
        // There is no backing member, so there is no value to read, and callers must not ask a
        // virtual property for one.
        throw new IllegalArgumentException("Can not get virtual property '" + this.name + "'");
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.declaringClass.getName());
        sb.append("#");
        sb.append(this.name);
        // For declaring class java.lang.Object and name "x", this gives "[field
        // java.lang.Object#x]".
        return "[field " + sb.toString() + "]";
    }

    @Override
    public final AnnotatedElement getAnnotatedElement() {
        return null;
    }

    @Override
    public final Class<?> getDeclaringClass() {
        return this.declaringClass;
    }

    @Override
    public final Member getMember() {
        return null;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Class<?> getRawType() {
        return this.resolvedType.c;
    }

    @Override
    public final h_2 getResolvedType() {
        return this.resolvedType;
    }

    @Override
    public final Property withTarget(final PropertyTarget target) {
        // Nothing in this property depends on a target, so the same instance serves any target.
        return this;
    }

    @Override
    public final int hashCode() {
        // Uses only the name; objects that are equal under equals share a name, so they also share
        // a hash.
        return this.name.hashCode();
    }
}
