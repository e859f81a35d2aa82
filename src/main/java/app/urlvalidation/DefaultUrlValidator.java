/*
 * Checks URLs against fixed base addresses, one set per category, and throws a category-specific
 * exception when a URL falls outside them. All four checks share isUrlUnderBase.
 */
package app.urlvalidation;

import android.util.Patterns;

import errors.InvalidDataLinkException;
import errors.InvalidDeepLinkException;
import errors.InvalidDynamicLinkException;
import errors.InvalidLegalDocsUrlException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.config.ServerSetting;

public final class DefaultUrlValidator implements UrlValidator {
    // True when str is a well-formed web URL that starts with baseUrl followed by a slash
    public static boolean isUrlUnderBase(String str, String baseUrl) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // The base goes through ServerSetting.local before the comparison, so the prefix tested is
        // that result rather than the literal passed in.
        baseUrl = ServerSetting.local(baseUrl);
        // Both tests must pass, and the prefix test is case-sensitive. The appended slash means a
        // base B admits B/docs but rejects B alone and B.x/docs.
        return (!android.util.Patterns.WEB_URL.matcher(str).matches() || !StringsKt.startsWith(str, baseUrl.concat("/"), false)) ? false : true;
    }

    @Override
    public final void validateLegalDocsUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "legalDocsUrl");
        // The URL is accepted when it is under any one of the three bases; the exception is thrown
        // only when all three fail.
        if (!isUrlUnderBase(url, "https://api.appvendor.example") && !isUrlUnderBase(url, "https://fonts.googleapis.com") && !isUrlUnderBase(url, "https://fonts.gstatic.com")) {
            throw new InvalidLegalDocsUrlException();
        }
    }

    @Override
    public final void validateDynamicLinkUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "dynamicLink");
        if (!isUrlUnderBase(url, "https://links.appvendor.example")) {
            throw new InvalidDynamicLinkException();
        }
    }

    @Override
    public final void validateWebsiteUrl(String url) {
        if (!isUrlUnderBase(url, "https://appvendor.example")) {
            throw new InvalidDeepLinkException();
        }
    }

    @Override
    public final void validateApiUrl(String url) {
        if (!isUrlUnderBase(url, "https://api.appvendor.example")) {
            throw new InvalidDataLinkException();
        }
    }
}
