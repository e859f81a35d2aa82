/*
 * Maps a Language to its display label and flag resources.
 */
package app.language2;

import com.belnera.certme.data.models.Language;

public interface LanguageResourceMapper {
    LanguageResources mapLanguage(Language language);
}
