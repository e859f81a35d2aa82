package app.services;

import com.belnera.certme.data.models.Language;

/**
 * Kotlin Function0 singleton that returns all Language enum constants; LanguageRepository uses it
 * as its lazy initializer.
 */
public final class LanguagesSupplier extends kotlin.jvm.internal.Lambda<Language[]> implements kotlin.jvm.functions.Function0<Language[]> {
  public static final LanguagesSupplier INSTANCE = new LanguagesSupplier();

  public LanguagesSupplier() {
    super(0);
  }

  @Override
  public final Language[] invoke() {
    // values() returns a new array on each call.
    return Language.values();
  }
}
