/*
 * Immutable holder of the handler arrays a deserializer factory uses. The constructor replaces
 * each null argument with a shared static array and keeps non-null arrays as given. The iterable
 * methods wrap a stored array in a new j8.d_2, and hasTypeDeserializers reports whether
 * typeDeserializers has any entries.
 */
package app.json3;

import com.fasterxml.jackson.databind.deser.std.b0_2;

import java.io.Serializable;

import w7.p_2;
import w7.q_2;
import w7.x_2;

/**
 * Immutable set of handlers used by the deserializer factory; arrays that are not
 * given fall back to shared defaults.
 */
public final class DeserializerFactoryConfig
    implements Serializable
{
    public static final p_2[] NO_DESERIALIZERS = new p_2[0];
    public static final w7.g_2[] NO_MODIFIERS = new w7.g_2[0];
    public static final android.support.v4.media.c_2[] NO_KEY_DESERIALIZERS = new android.support.v4.media.c_2[0];
    public static final x_2[] NO_ABSTRACT_TYPE_RESOLVERS = new x_2[0];
    /**
     * The only non-empty default: a single b0_2 instance. It is shared by every config built
     * without a bean array.
     */
    public static final q_2[] DEFAULT_ABSTRACT_TYPE_RESOLVERS = new q_2[] {
                new b0_2()
            };

    public final p_2[] valueDeserializers;
    public final q_2[] beanDeserializers;
    public final w7.g_2[] typeDeserializers;
    public final android.support.v4.media.c_2[] keyDeserializers;
    public final x_2[] abstractTypeResolvers;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public DeserializerFactoryConfig(p_2[] allAdditionalDeserializers, q_2[] allAdditionalBeanDeserializerModifiers, w7.g_2[] allTypeDeserializers, android.support.v4.media.c_2[] allKeyDeserializers, x_2[] allAbstractTypeResolvers)
    {
        // Arrays are stored without copying, so later changes to a caller's array, or to a shared
        // default, are seen by every config holding it.
        valueDeserializers = (allAdditionalDeserializers == null) ?
                NO_DESERIALIZERS :  allAdditionalDeserializers;
        // A null argument here gets DEFAULT_ABSTRACT_TYPE_RESOLVERS, so beanDeserializers holds
        // one element unless an empty array is passed explicitly.
        beanDeserializers = (allAdditionalBeanDeserializerModifiers == null) ?
                DEFAULT_ABSTRACT_TYPE_RESOLVERS :  allAdditionalBeanDeserializerModifiers;
        typeDeserializers = (allTypeDeserializers == null) ?
                NO_MODIFIERS : allTypeDeserializers;
        keyDeserializers = (allKeyDeserializers == null) ?
                NO_KEY_DESERIALIZERS : allKeyDeserializers;
        abstractTypeResolvers = (allAbstractTypeResolvers == null) ?
                NO_ABSTRACT_TYPE_RESOLVERS : allAbstractTypeResolvers;
    }

    /*
    /**********************************************************
    /* Factory methods for iterables:
    /**********************************************************
    */

    public final j8.d_2 valueDeserializerIterable() {
        // Builds a new wrapper on each call, over the stored array itself.
        return new j8.d_2<>(valueDeserializers);
    }

    public final j8.d_2 beanDeserializerIterable() {
        return new j8.d_2<>(beanDeserializers);
    }

    public final boolean hasTypeDeserializers()
    {
        // With a null argument the empty NO_MODIFIERS array was stored, so this returns false. Any
        // non-empty array gives true.
        return typeDeserializers.length > 0;
    }
}
