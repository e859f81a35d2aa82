package app.disabled.coroutines

import app.core.VerificationApplication
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.AppState

/**
 * What the disabled screen shows for an app state: a title, a text, a graphic and a secondary
 * text, with buttons for some states, in the layout that the state names.
 */
sealed class DisabledUiState(
    val appState: AppState,
    val accountStatus: AccountStatus?,
    val titleResId: Int?,
    val textResId: Int?,
    val graphicResId: Int?,
    val secondaryTextResId: Int?,
    val layoutResId: Int,
    val primaryButtonResId: Int? = null,
    val primaryButtonText: List<String>? = null,
    val secondaryButtonResId: Int? = null,
) {
    /* The names that the screen's fragments read. */

    val device: AppState
        get() = appState

    val mainText: CharSequence?
        get() = textResId?.let { VerificationApplication.instance.getText(it) }

    val iconResId: Int?
        get() = graphicResId

    val iconRes: Int
        get() = graphicResId ?: 0

    val secondaryText: CharSequence?
        get() = secondaryTextResId?.let { VerificationApplication.instance.getText(it) }

    /** The values that the secondary text's placeholders take (the version to update to). */
    val secondaryTextArgs: String
        get() = primaryButtonText?.joinToString() ?: ""

    /** A state that only explains itself. */
    class StandardState(
        appState: AppState,
        accountStatus: AccountStatus?,
        titleResId: Int?,
        textResId: Int?,
        graphicResId: Int?,
        secondaryTextResId: Int?,
    ) : DisabledUiState(
        appState, accountStatus, titleResId, textResId, graphicResId, secondaryTextResId,
        R.layout.fragment_generic_disabled_with_main_text_graphic_secondary_text_and_buttons,
    )

    /** A state that offers the user a way on: update, or a new account. */
    class ButtonsState(
        appState: AppState,
        accountStatus: AccountStatus?,
        titleResId: Int?,
        textResId: Int?,
        graphicResId: Int?,
        layoutResId: Int,
        secondaryTextResId: Int? = null,
        primaryButtonResId: Int? = null,
        primaryButtonText: List<String>? = null,
        secondaryButtonResId: Int? = null,
    ) : DisabledUiState(
        appState, accountStatus, titleResId, textResId, graphicResId, secondaryTextResId,
        layoutResId, primaryButtonResId, primaryButtonText, secondaryButtonResId,
    )

    /** The video verification that the account waits for. */
    class SimpleState(appState: AppState, accountStatus: AccountStatus?) : DisabledUiState(
        appState, accountStatus, null, null, null, null,
        R.layout.fragment_generic_disabled_with_main_text_graphic_secondary_text_and_buttons,
    )
}
