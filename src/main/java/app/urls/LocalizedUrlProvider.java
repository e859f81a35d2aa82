/*
 * Builds the GDPR, PeldaNix and terms URLs for the current language. Each getter takes a URL
 * template from the app config, and formatUrl fills in the language code. The config is fetched
 * from ConfigProvider only once, on the first getter call. The language is read again on every
 * call, so the URLs follow a language change.
 */
package app.urls;

import com.belnera.certme.data.models.AppConfig;

import app.config.ConfigProvider;
import app.services.LanguageSettings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

public final class LocalizedUrlProvider implements UrlTemplateProvider {
    public final ConfigProvider appConfigService;
    public final Lazy appConfig$delegate;
    public final LanguageSettings languageService;

    public LocalizedUrlProvider(LanguageSettings languageService, ConfigProvider appConfigService) {
        Intrinsics.checkNotNullParameter(languageService, "languageService");
        Intrinsics.checkNotNullParameter(appConfigService, "appConfigService");
        this.languageService = languageService;
        this.appConfigService = appConfigService;
        // Loads the app config on first access
        final class AppConfigLoader extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return LocalizedUrlProvider.this.appConfigService.getConfig();
            }

            public AppConfigLoader() {
                super(0);
            }
        }
        // LazyKt.lazy keeps the result of getConfig after the first getValue, so this object never
        // asks ConfigProvider again.
        this.appConfig$delegate = LazyKt.lazy(new AppConfigLoader());
    }

    /**
     * The template gets one argument, the language code; for example, terms-%s.html with code de
     * gives terms-de.html. A template with no format specifier comes back unchanged, and a null
     * template makes String.format throw.
     */
    public final String formatUrl(String urlFormat) {
        String format = String.format(urlFormat, Arrays.copyOf(new Object[]{this.languageService.getCurrentLanguage().getCode()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }

    @Override
    public final String getGdprUrl() {
        return formatUrl(((AppConfig) this.appConfig$delegate.getValue()).getGdprUrlTemplate());
    }

    @Override
    public final String getPeldaNixUrl() {
        return formatUrl(((AppConfig) this.appConfig$delegate.getValue()).getPeldaNixUrlTemplate());
    }

    @Override
    public final String getTermsAndConditionsUrl() {
        return formatUrl(((AppConfig) this.appConfig$delegate.getValue()).getTermsAndConditionsUrlTemplate());
    }
}
