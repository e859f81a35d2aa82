/*
 * Immutable holder of the serializer, key serializer and modifier arrays a serializer factory
 * uses. Each null argument is replaced by a shared empty array, and non-null arrays are kept as
 * given.
 */
package app.json3;

import f8.p_2;

import java.io.Serializable;

/**
 * Immutable set of handlers used by the serializer factory; arrays that are not given
 * fall back to empty ones.
 */
public final class SerializerFactoryConfig
    implements Serializable
{

    public static final p_2[] NO_SERIALIZERS = new p_2[0];
    public static final f8.g_2[] NO_MODIFIERS = new f8.g_2[0];


    public final p_2[] serializers;
    public final p_2[] keySerializers;
    public final f8.g_2[] beanSerializerModifiers;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public SerializerFactoryConfig(p_2[] allAdditionalSerializers, p_2[] allAdditionalKeySerializers, f8.g_2[] modifiers)
    {
        serializers = (allAdditionalSerializers == null) ?
            NO_SERIALIZERS : allAdditionalSerializers;
        // Key serializers fall back to the same NO_SERIALIZERS array as value serializers.
        keySerializers = (allAdditionalKeySerializers == null) ?
        NO_SERIALIZERS : allAdditionalKeySerializers;
        beanSerializerModifiers = (modifiers == null) ?
            NO_MODIFIERS :  modifiers;
    }

    public final boolean hasSerializers() {
        // Only serializers is checked; key serializers and modifiers do not count.
        return serializers.length > 0;
    }

    public final j8.d_2 serializerIterable() {
        // Wraps the stored array in a new j8.d_2 on each call.
        return new j8.d_2<>(serializers);
    }
}
