/*
 * Resolves a string resource in the language currently chosen in LanguageSettings. It looks up a
 * Resources object for that language in the injected map and falls back to the context's own
 * resources when the map has no entry.
 */
package app.localization;

import android.content.Context;
import android.content.res.Resources;

import app.services.LanguageSettings;

import com.belnera.certme.data.models.Language;

import kotlin.jvm.internal.Intrinsics;


import java.util.Map;

public final class LocalizedStringProvider implements StringProvider {

	public final Context context;

	public final LanguageSettings languageService;

	public final Map<Language, Resources> resourcesByLanguage;

	public LocalizedStringProvider(
			Context context,
			LanguageSettings languageService,
			Map<Language, Resources> resourcesByLanguage) {
		// These Kotlin checks throw at construction if either argument is null.
		Intrinsics.checkNotNullParameter(languageService, "languageService");
		Intrinsics.checkNotNullParameter(resourcesByLanguage, "resourcesByLanguage");
		this.context = context;
		this.languageService = languageService;
		this.resourcesByLanguage = resourcesByLanguage;
	}

	@Override
	public String getString(int stringResourceId) {
		final Language currentLanguage = languageService.getCurrentLanguage();
		Resources resources = context.getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
		// getOrDefault returns the fallback when the language key is absent. For example, with a
		// map holding a single language, any other current language reads from
		// context.getResources().
		final String localizedString = ((Resources) resourcesByLanguage.getOrDefault(currentLanguage, resources))
				.getString(stringResourceId);
		Intrinsics.checkNotNullExpressionValue(localizedString, "getResources().getString(stringResourceId)");
		return localizedString;
	}
}
