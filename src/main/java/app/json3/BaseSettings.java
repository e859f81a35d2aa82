/*
 * Immutable bundle of settings shared by mapper configurations: naming strategy, annotation
 * introspector, visibility checker, handler instantiator, subtype resolver, type resolver builder,
 * date format, locale, time zone and Base64 variant. MapperConfigBase keeps one instance in its
 * config field, and copied configurations share it. MapperConfigBase.constructType resolves
 * classes through subtypeResolver.
 */
package app.json3;

import app.reflect.c0_2;
import app.reflect.n_2;

import j$.util.DesugarTimeZone;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

import t7.w_2;

/**
 * Global, immutable settings shared by mapper configurations.
 */
public final class BaseSettings implements Serializable
{
    /**
     * Default time zone: UTC.
     */
    public static final TimeZone DEFAULT_TIMEZONE = DesugarTimeZone.getTimeZone("UTC");

    public final n_2 namingStrategy;

    public final t7.a_2 annotationIntrospector;

    public final c0_2<?> visibilityChecker;

    public final w_2 handlerInstantiator;
    public final i8.n_2 subtypeResolver;

    public final b8.e_2<?> typeResolverBuilder;

    public final DateFormat dateFormat;

    public final Locale locale;

    public final TimeZone timeZone;

    public final com.fasterxml.jackson.core.a_2 base64Variant;

    public BaseSettings(n_2 namingStrategy,
            t7.a_2 annotationIntrospector,
            c0_2<?> visibilityChecker,
            w_2 handlerInstantiator,
            i8.n_2 subtypeResolver,
            b8.e_2<?> typeResolverBuilder,
            DateFormat dateFormat, Locale locale, TimeZone tz,
            com.fasterxml.jackson.core.a_2 defaultBase64)
    {
        // Each argument is stored as given, with no null checks and no copying, so a later change
        // to the passed DateFormat is seen here.
        this.namingStrategy = namingStrategy;
        this.annotationIntrospector = annotationIntrospector;
        this.visibilityChecker = visibilityChecker;
        this.handlerInstantiator = handlerInstantiator;
        this.subtypeResolver = subtypeResolver;
        this.typeResolverBuilder = typeResolverBuilder;
        this.dateFormat = dateFormat;
        this.locale = locale;
        // DEFAULT_TIMEZONE is not applied here; timeZone is whatever tz is passed, including null.
        timeZone = tz;
        base64Variant = defaultBase64;
    }
}
