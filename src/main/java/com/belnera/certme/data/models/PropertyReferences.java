package com.belnera.certme.data.models;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Makes the property references that the stores hand to their preference delegates, by the
 * property's name and getter signature.
 */
public final class PropertyReferences {
    private PropertyReferences() {
    }

    public static KProperty<?> property(String name, String signature) {
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(PropertyReferences.class, name, signature, 0));
    }
}
