/*
 * Base of mapper configurations: it holds the shared BaseSettings and an int of feature bits.
 * Subclasses supply class introspection, the annotation introspector and the visibility checker.
 * isEnabled tests one feature's mask against the bits, and collectFeatureDefaults builds the
 * starting bits from an enum's defaults.
 */
package app.json3;

import app.reflect.c0_2;
import app.reflect.k_2;
import app.reflect.n_2;

import java.io.Serializable;

import n7.j_2;
import n7.q_2;

import t7.o;

/**
 * Shared base of mapper configurations: global settings plus the enabled feature flags.
 */
public abstract class MapperConfigBase<T extends MapperConfigBase<T>>
    implements n_2.a_2, Serializable
{
    public static final j_2.d_2 DEFAULT_FORMAT;

    static {
        final q_2.b_2 structShape = q_2.b_2.q;
        DEFAULT_FORMAT = j_2.d_2.H;
    }

    public final BaseSettings config;

    /**
     * Bit set of enabled features.
     */
    public final int features;

    public MapperConfigBase(BaseSettings base, int features)
    {
        config = base;
        this.features = features;
    }

    public MapperConfigBase(MapperConfigBase<T> src, int features)
    {
        config = src.config;
        this.features = features;
    }

    /**
     * Combines the masks of all constants of the given feature enum that are enabled by default.
     */
    public static <F extends Enum<F> & MapperFeature> int collectFeatureDefaults(Class<F> enumClass)
    {
        // Example: constants with masks 1, 2 and 4, where only the first and third are on by
        // default, give 1 | 4 = 5. An enum with no constants gives 0.
        int flags = 0;
        for (F value : enumClass.getEnumConstants()) {
            if (value.enabledByDefault()) {
                flags |= value.getMask();
            }
        }
        return flags;
    }

    /**
     * Resolves cls through the subtypeResolver of the shared settings. introspectClassAnnotations
     * hands that result to the subclass's introspectClass.
     */
    public final t7.h_2 constructType(Class<?> cls) { return config.subtypeResolver.j(cls); }

    public final t7.b_2 introspectClassAnnotations(Class<?> cls)
    {
        return introspectClass(constructType(cls));
    }

    public abstract k_2 introspectClass(t7.h_2 type);

    public abstract t7.a_2 getAnnotationIntrospector();

    public abstract c0_2<?> getDefaultVisibilityChecker();

    /**
     * Throws NullPointerException if config is null.
     */
    public final void assertConfigured() { config.getClass(); }

    public final boolean isAnnotationProcessingEnabled() { return isEnabled(o.USE_ANNOTATIONS); }

    public final boolean canOverrideAccessModifiers() { return isEnabled(o.CAN_OVERRIDE_ACCESS_MODIFIERS); }

    public final boolean isEnabled(o f)
    {
        // Any shared bit counts as enabled: with features 5, a mask of 4 gives 4 & 5 = 4, so true,
        // while a mask of 2 gives 0, so false.
        return (f.getMask() & features) != 0;
    }
}
