package ui.disabled.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.disabled.coroutines.DisabledUiState
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar
import com.belnera.certme.ui.disabled.DisabledViewModel
import com.google.android.material.button.MaterialButton
import errors.NullDisabledScreenException

/**
 * @class DisabledStatusFragment
 *
 * This class is responsible for loading generical account statuses.
 */
class DisabledStatusFragment : HiltFragment() {

    /**
     * @field viewModel
     *
     * This variable represents the view model for disabled statuses.
     */
    private val viewModel: DisabledViewModel by activityViewModels()

    /**
     * Tha app bar instance.
     */
    private val appBar: AppBar get() = run {
        // The lookup needs the view to exist, so it is first touched in onLoadContent after
        // onViewCreated. It is looked up again on each access so it always matches the current
        // view.
        requireView().findViewById<View>(R.id.lAppBar).findViewById(R.id.appBar)
    }

    /**
     * @field mainText
     *
     * This variable represents the text view containing the main text.
     */
    private val mainText: TextView get() = run {
        requireView().findViewById<View>(R.id.lMainText).findViewById(R.id.tvMainText)
    }

    /**
     * @field secondaryText
     *
     * This variable represents the text view containing secondary information.
     */
    private val secondaryText: TextView get() = run {
        requireView().findViewById<View>(R.id.lSecondaryText).findViewById(R.id.tvSecondaryText)
    }

    /**
     * @field icon
     *
     * This variable represents the image view for the status icon.
     */
    private val icon: ImageView get() = run {
        requireView().findViewById<View>(R.id.lIcon).findViewById(R.id.ivIcon)
    }

    /**
     * the primary button of the layout.
     */
    private val primaryButton: MaterialButton get() = run {
        // Both buttons sit inside the lButtons container, so each id is resolved within that
        // container.
        requireView().findViewById<View>(R.id.lButtons).findViewById(R.id.btPrimary)
    }

    /**
     * the secondary button of the layout.
     */
    private val secondaryButton: MaterialButton get() = run {
        requireView().findViewById<View>(R.id.lButtons).findViewById(R.id.btSecondary)
    }

    /**
     * This method is responsible for loading the content into the fragment.
     */
    override fun onLoadContent() {
        appBar.setConfig(AppBarConfig(state.titleResId, AppBarAction.NONE, false))
        mainText.text = state.mainText

        // With no icon resource, the icon keeps whatever the inflated layout defines.
        state.iconResId?.let(icon::setImageResource)
        state.secondaryTextResId?.let {
            secondaryText.text = getString(it, state.secondaryTextArgs)
        }

        // Buttons only become visible when the state supplies a label. Otherwise their visibility
        // stays as the layout sets it.
        state.primaryButtonResId?.let {
            primaryButton.setText(it)
            primaryButton.visibility = View.VISIBLE
        }

        state.secondaryButtonResId?.let {
            secondaryButton.setText(it)
            secondaryButton.visibility = View.VISIBLE
        }

        // A click listener is attached only to a button that has a label, so only the shown
        // buttons report clicks.
        state.primaryButtonResId?.let {
            primaryButton.setOnClickListener { viewModel.onPrimaryButtonClick() }
        }

        state.secondaryButtonResId?.let {
            secondaryButton.setOnClickListener { viewModel.onSecondaryButtonClick() }
        }
    }

    /**
     * the buttons state.
     */
    private val state: DisabledUiState
        get() = (viewModel.uiStateEvents.value ?: throw NullDisabledScreenException())
            as DisabledUiState

    /**
     * This method is called when the fragment is creating its view.
     * It inflates the fragment's layout and returns the inflated view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // The layout comes from the state, so uiStateEvents must already hold a ButtonsState
        // before this fragment is created. A null value throws NullDisabledScreenException and any
        // other state type fails the cast. Every read of state re-reads the current value.
        return inflater.inflate(state.layoutResId, container, false)
    }

    /**
     * This method is called immediately after onCreateView() has been called.
     * It is responsible for initializing the fragment's user interface and other components once
     * the view has been created.
     * @param view The root view of the fragment's user interface.
     * @param savedInstanceState If the fragment is re-initialized from a previous saved state,
     * this bundle contains the data it most recently supplied in onSaveInstanceState(Bundle).
     * Otherwise, it is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content is loaded here because the view lookups need the created view.
        onLoadContent()
    }
}
