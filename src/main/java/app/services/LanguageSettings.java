/*
 * Contract for listing languages, reading the current and alternative language, and storing the
 * chosen code.
 */
package app.services;

import com.belnera.certme.data.models.Language;

public interface LanguageSettings {
  Language[] getLanguages();

  Language getOtherLanguage();

  
  Language getCurrentLanguage();

  void setLanguageCode(String languageCode);
}
