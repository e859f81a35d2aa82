/*
 * Static helpers for joining strings, chaining algorithm registrations on a provider, filling a
 * map and small lookups.
 */
package app.compat;

import gn.d_2;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import uk.m_2;

import xl.p_2;

public final class CryptoUtils {
    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Appends the identifier's string form to builder and registers the accumulated text as an
     * algorithm name mapped to className. It then returns a new builder seeded with nextPrefix for
     * the next registration in the chain.
     */
    public static StringBuilder appendAndRegister(StringBuilder builder, m_2 identifier, ConfigurableProvider configurableProvider, String className, String nextPrefix) {
        builder.append(identifier);
        configurableProvider.addAlgorithm(builder.toString(), className);
        return new StringBuilder(nextPrefix);
    }

    public static m_2 buildIdentifier(String oid) {
        return new m_2(oid).A();
    }

    public static void putGenerator(String value, HashMap hashMap, String key) {
        // Any existing entry under key is replaced.
        hashMap.put(key, new d_2(value));
    }

    public static boolean verifyAndGet(ri.b_2.a_2 source, int index, String message) {
        Boolean bool = source.c(index);
        Intrinsics.e(message, bool);
        // Unboxing throws NullPointerException if source.c returns null.
        return bool;
    }

    /**
     * Example: base 2, delta 3 and offset 1 give table.i(5, argument) + 1.
     */
    public static int computeOffset(int base, int delta, p_2 table, int argument, int offset) {
        return table.i(base + delta, argument) + offset;
    }

    public static void warmUp() {
    }
}
