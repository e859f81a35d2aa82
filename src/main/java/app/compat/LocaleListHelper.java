/*
 * Wrappers that build a LocaleList and complete a future, plus an empty warmUp; completing an
 * already finished future has no effect.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public final class LocaleListHelper {
    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static void warmUp() {
    }

    public static void completeFuture(CompletableFuture future, Object value) {
        future.complete(value);
    }
}
