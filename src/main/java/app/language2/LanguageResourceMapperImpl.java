/*
 * Maps each supported Language to a label string and a flag drawable: RO to Romanian with the
 * Romania flag, EN to English with the United Kingdom flag.
 */
package app.language2;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.Language;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageResourceMapperImpl implements LanguageResourceMapper {
    @Override
    public final LanguageResources mapLanguage(Language language) {
        // A null language fails here, before the switch is reached.
        Intrinsics.checkNotNullParameter(language, "language");
        switch (language) {
            case RO:
                return new LanguageResources(R.string.label_general_romanian, R.drawable.flag_romania);
            case EN:
                return new LanguageResources(R.string.label_general_english, R.drawable.flag_united_kingdom);
            // Any other Language constant throws NoWhenBranchMatchedException, so a new language
            // needs its own case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
