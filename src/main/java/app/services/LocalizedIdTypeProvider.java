/*
 * Supplies the ID types with localized labels. It returns one type, labelled with the localized
 * Romanian ID string and paired with the number 210. The label is fetched from the string provider
 * on every call, so it reflects the provider's current language.
 */
package app.services;

import app.localization.StringProvider;
import com.belnera.certme.client.R;
import com.belnera.certme.data.models.IdType;

import java.util.List;

public final class LocalizedIdTypeProvider implements IdTypeProvider {
    public final StringProvider localizationService;

    public LocalizedIdTypeProvider(StringProvider localizationService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localizationService, "localizationService");
        this.localizationService = localizationService;
    }

    @Override
    public final List getIdTypes() {
        return kotlin.collections.CollectionsKt.listOf(
                new IdType(this.localizationService.getString(R.string.label_video_verification_id_type_romanian_id), 210)
        );
    }
}
