/*
 * Abstract mapper configuration that adds a type resolver, class introspector, subtype factory and
 * handler settings to MapperConfigBase. The first constructor starts from the feature bits that
 * are on by default in class o, and sets the rest to null or the empty MapHolder. The copy
 * constructor keeps every field of the source and changes only the feature bits.
 * getDefaultVisibilityChecker narrows the shared checker for each auto-detect feature that is off,
 * and findInclusion falls back to a shared default.
 */
package app.json3;

import app.reflect.c0_2;
import app.reflect.z_2;

import c8.l_2;

import j8.u_2;

import t7.o;
import t7.v_2;

/**
 * Mapper configuration holding introspection helpers and per-configuration settings.
 */
public abstract class BaseConfig
    <CFG extends MapperFeature, T extends BaseConfig<CFG,T>>
    extends MapperConfigBase<T>
{
    /**
     * Computed once at class load as the OR of the masks of every o constant whose
     * enabledByDefault is true.
     */
    public static final int DEFAULT_FEATURE_FLAGS =
            collectFeatureDefaults(o.class);

    public final z_2 typeResolver;

    public final b8.b_2 classIntrospector;

    public final u_2 subtypeFactory;

    public final v_2 propertyIntrospector;

    public final Class<?> rootType;

    public final MapHolder defaultSettings;

    public final EmptyMarker handlerSettings;

    /**
     * Constructor for new instances with the default feature flags.
     */
    public BaseConfig(BaseSettings base,
                      l_2 classIntrospector,
                      z_2 typeResolver,
                      u_2 subtypeFactory,
                      EmptyMarker handlerSettings)
    {
        super(base, DEFAULT_FEATURE_FLAGS);
        this.typeResolver = typeResolver;
        this.classIntrospector = classIntrospector;
        this.subtypeFactory = subtypeFactory;
        propertyIntrospector = null;
        rootType = null;
        defaultSettings = MapHolder.MapHolderImpl.EMPTY;
        this.handlerSettings = handlerSettings;
    }

    /**
     * Copy constructor with different feature flags.
     */
    public BaseConfig(BaseConfig<CFG,T> src,
                      int features)
    {
        super(src, features);
        typeResolver = src.typeResolver;
        classIntrospector = src.classIntrospector;
        subtypeFactory = src.subtypeFactory;
        propertyIntrospector = src.propertyIntrospector;
        rootType = src.rootType;
        defaultSettings = src.defaultSettings;
        handlerSettings = src.handlerSettings;
    }

    @Override
    public final c0_2<?> getDefaultVisibilityChecker()
    {
        // Starts from the checker in the shared settings. Each narrowing step below casts it to
        // c0_2.a_2, so when any auto-detect feature is off the stored checker must be of that type
        // or a ClassCastException follows.
        c0_2<?> curr = config.visibilityChecker;
        // disable each kind of auto-detection whose feature is off
        if (!isEnabled(o.AUTO_DETECT_SETTERS)) {
            curr = ((c0_2.a_2) curr).f(n7.e_2.b_2.NONE);
        }
        if (!isEnabled(o.AUTO_DETECT_CREATORS)) {
            curr = ((c0_2.a_2) curr).b(n7.e_2.b_2.NONE);
        }
        if (!isEnabled(o.AUTO_DETECT_GETTERS)) {
            curr = ((c0_2.a_2) curr).d(n7.e_2.b_2.NONE);
        }
        if (!isEnabled(o.AUTO_DETECT_IS_GETTERS)) {
            curr = ((c0_2.a_2) curr).e(n7.e_2.b_2.NONE);
        }
        if (!isEnabled(o.AUTO_DETECT_FIELDS)) {
            curr = ((c0_2.a_2) curr).c(n7.e_2.b_2.NONE);
        }
        return curr;
    }

    /**
     * Asks the annotation introspector for the setting of annotated. When there is no
     * introspector, or it returns null, the shared n7.o.a_2.y is returned instead.
     */
    public final n7.o.a_2 findInclusion(a8.b_2 annotated) {
        t7.a_2 intr = getAnnotationIntrospector();
        n7.o.a_2 fallback = null;
        n7.o.a_2 incl = (intr == null) ? null : intr.P(annotated);
        // Throws NullPointerException when handlerSettings is null; the returned class is not
        // used.
        handlerSettings.getClass();
        n7.o.a_2 defaults = n7.o.a_2.y;
        return incl != null ? incl : defaults;
    }

    @Override
    public final Class<?> a(Class<?> type)
    {
        return typeResolver.a(type);
    }

    /**
     * Fails with NullPointerException if handlerSettings is null.
     */
    public final void assertNotNull() { handlerSettings.getClass(); }
}
