/*
 * Collects unrelated helpers and interface callbacks that share no state, so each member can be
 * called on its own in any order. The static helpers build strings, register an algorithm name on
 * a provider, and add integers before delegating. The instance callbacks map a context to a device
 * form-factor label, test a constructor's parameter types, and read a database's attached
 * databases.
 */
package com.belnera.certme.data.models;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import bd.f_2;

import d1.b_2;

import app.dao.j0_2;

import ih.l_2;
import ih.t_2;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import java8.util.stream.k0_2;

import org.bouncycastle.crypto.h_2;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import tg.i_2;

import uk.m_2;

import xl.p_2;

public final class DeviceTypeResolver implements n.a_2, f_2.a_2, i_2 {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The builder is changed in place, and the result holds all of its contents, including
     * anything appended before this call.
     */
    public static String appendAndBuild(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Uses the runtime class of source, so a subclass instance gives the subclass's fully
     * qualified name after the prefix.
     */
    public static String prefixClassName(h_2 source, String prefix) {
        return prefix.concat(source.getClass().getName());
    }

    public static oh.f_2 createReference(String first, String second) {
        return t_2.b(new l_2(first, second));
    }

    /**
     * The algorithm key is the builder's whole contents after suffix is appended, not the suffix
     * alone, and the builder stays changed.
     */
    public static void addAlgorithm(StringBuilder builder, m_2 suffix, ConfigurableProvider provider, String value) {
        builder.append(suffix);
        provider.addAlgorithm(builder.toString(), value);
    }

    // Reports the device form factor from the package manager's system features, or "" if none match.
    @Override
    public String c(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        boolean isTv = context.getPackageManager().hasSystemFeature("android.hardware.type.television");
        boolean isWearable = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
        boolean isAutomotive = context.getPackageManager().hasSystemFeature("android.hardware.type.automotive");
        // The embedded feature is only queried on API 26 and later, because the short-circuit
        // skips the package manager call on older releases.
        boolean isEmbedded = sdk >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_EMBEDDED);

        String deviceType;
        // The branch order sets priority: a device reporting both television and watch features
        // yields "tv".
        if (isTv) {
            deviceType = "tv";
        } else if (isWearable) {
            deviceType = "watch";
        } else if (isAutomotive) {
            deviceType = "auto";
        } else if (isEmbedded) {
            deviceType = "embedded";
        } else {
            deviceType = "";
        }
        return deviceType;
    }

    // Checks the parameter types of the given constructor.
    @Override
    public boolean test(Object candidate) {
        // Throws ClassCastException unless candidate is a Constructor.
        return k0_2.a(Arrays.asList(((Constructor) candidate).getParameterTypes())).g(new j0_2(4));
    }

    /**
     * For example, (1, 2, 3, target, 7, 10) calls target.i(6, 7) and adds 10 to its result.
     */
    public static int sumAndApply(int first, int second, int third, p_2 target, int argument, int addend) {
        return target.i(first + second + third, argument) + addend;
    }

    /**
     * Throws ClassCastException unless database is a b_2.
     */
    @Override
    public Object apply(Object database) {
        return ((b_2) database).getAttachedDbs();
    }
}
