package app.services;

import com.belnera.certme.data.models.Language;

import app.prefs.PreferencesStorage;
import errors.NullLanguageException;

import java.util.Locale;

/**
 * Language settings backed by preferences storage. The selected code is the stored code when it is
 * non-empty; otherwise it is the device locale's language if a known language matches it, else the
 * default language's code. The current language is the first whose code equals the selected code,
 * and the other language is the first whose code differs. Both throw NullLanguageException when
 * nothing matches.
 */
public final class LanguageRepository implements LanguageSettings {

  public final PreferencesStorage preferencesStorage;

  /**
   * Lazily holds the array from LanguagesSupplier, computed once per instance.
   */
  public final kotlin.Lazy languages;

  public LanguageRepository(PreferencesStorage preferencesStorage) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferencesStorage, "preferencesStorage");
    this.preferencesStorage = preferencesStorage;
    this.languages = kotlin.LazyKt.lazy(LanguagesSupplier.INSTANCE);
  }

  @Override
  public Language[] getLanguages() {
    return (Language[])this.languages.getValue();
  }

  @Override
  public  Language getOtherLanguage() {
    Language[] allLanguages = this.getLanguages();
    Language result = null;
    int count = allLanguages.length;

    for(int index = 0; index < count; ++index) {
      Language candidate = allLanguages[index];
      // The selected code is recomputed, reading preferences, on every iteration. For example,
      // with [en, ro] and ro selected this returns en; a single-language list holding the selected
      // code throws.
      if (!kotlin.jvm.internal.Intrinsics.areEqual(candidate.getCode(), this.getSelectedLanguageCode())) {
        result = candidate;
        break;
      }
    }

    if (result == null) {
      throw new NullLanguageException();
    } else {
      return result;
    }
  }

  @Override
  public  Language getCurrentLanguage() {
    Language[] allLanguages = this.getLanguages();
    Language result = null;
    int count = allLanguages.length;

    for(int index = 0; index < count; ++index) {
      Language language = allLanguages[index];
      // A stored code that matches no language, such as "xx", makes this method throw.
      if (kotlin.jvm.internal.Intrinsics.areEqual(language.getCode(), this.getSelectedLanguageCode())) {
        result = language;
        break;
      }
    }

    if (result == null) {
      throw new NullLanguageException();
    } else {
      return result;
    }
  }

  @Override
  public void setLanguageCode(String languageCode) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageCode, "languageCode");
    this.preferencesStorage.setLanguageCode(languageCode);

  }

  public final String getSelectedLanguageCode() {
    // An empty stored code means the user has chosen no language.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.preferencesStorage.getLanguageCode(), "")) {
      return this.preferencesStorage.getLanguageCode();
    } else {
      Language[] allLanguages = this.getLanguages();
      Language match = null;
      int count = allLanguages.length;

      for(int index = 0; index < count; ++index) {
        Language candidate = allLanguages[index];
        // Compared with the locale's language code, such as "en".
        if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.getCode(), Locale.getDefault().getLanguage())) {
          match = candidate;
          break;
        }
      }

      if (match == null) {
        // Used when neither the stored value nor the device locale yields a known language.
        match = Language.Companion.getDEFAULT();
      }
      return match.getCode();
    }
  }
}
