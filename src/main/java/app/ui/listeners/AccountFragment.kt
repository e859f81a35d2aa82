/*
 * Account screen that turns MainViewModel state, shared with the hosting activity, into button
 * states and routes each button to a navigation destination or to the suspend dialog. LiveData
 * observers tied to the view lifecycle enable the verify and personal-data buttons and toggle the
 * app bar action, while click listeners navigate through the NavController. The suspend dialog is
 * shown on the child fragment manager and reaches back into this fragment through
 * SuspendAccountDialogFragmentCallbacks. Its primary action therefore lands in refreshAccount,
 * which starts suspendIdentity on the shared view model.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar
import com.belnera.certme.ui.main.MainViewModel
import com.google.android.material.button.MaterialButton
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import dagger.hilt.android.AndroidEntryPoint
import dialogs.SuspendAccountDialogFragment
import dialogs.SuspendAccountDialogFragmentCallbacks
import javax.inject.Inject
import app.language2.LanguageResourceMapperImpl
import app.language.LanguageStore
import app.ui.handlers.ChangeObserver

/** Account screen with entries for authentication, verification, EID suspension and revocation,
 * personal data, feedback and language selection.
 */
@AndroidEntryPoint
class AccountFragment : HiltFragment(), SuspendAccountDialogFragmentCallbacks{

    /** ViewModel shared with the hosting activity */
    private val viewModelDelegate = createViewModelLazy(
        MainViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** Helper that maps a Language Tag to the corresponding string resources */
    @Inject lateinit var languageUIService: LanguageResourceMapperImpl

    /** Provides the currently selected language Tag */
    @Inject lateinit var changeLanguageBehaviour: LanguageStore

    /**
     * The verify button is enabled only while the observed account value is non-null.
     */
    private val accountObserver = Observer<Any?> { account ->
        requireView().findViewById<MaterialButton>(R.id.btVerifyNow).isEnabled = account != null
    }

    /** Keeps the app bar action disabled while a sync is running */
    private val runningObserver = Observer<Boolean> { isRunning ->
        requireView().findViewById<AppBar>(R.id.appBar).setActionIsEnabled(!isRunning)
    }

    /**
     * The personal data button is enabled only while attributes are non-null.
     */
    private val attributesObserver = Observer<Any?> { attributes ->
        requireView().findViewById<AppCompatButton>(R.id.btPersonalData).isEnabled = attributes != null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onDestroyView() { super.onDestroyView() }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop before the view is destroyed and
     * their requireView calls have a view to act on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe the view model state
        viewModel.account.observe(viewLifecycleOwner, accountObserver)
        // This is a second observer on the same LiveData, and each emitted account value reaches
        // both observers.
        viewModel.account.observe(viewLifecycleOwner, ChangeObserver(4, this))
        // isSyncing is the same LiveData that refreshAccount passes to launchWithProgress.
        viewModel.isSyncing.observe(viewLifecycleOwner, runningObserver)
        viewModel.attributes.observe(viewLifecycleOwner, attributesObserver)

        // Setup AppBar
        requireView().findViewById<AppBar>(R.id.appBar).apply {
            setConfig(AppBarConfig(R.string.label_general_account, AppBarAction.NONE, false))
            // LiveData only delivers values once the view lifecycle reaches STARTED, after this
            // method returns. A current isSyncing value then overrides this enabled state through
            // runningObserver.
            setActionIsEnabled(true)
        }
        // The change-language button shows the string resource mapped from the currently stored
        // language tag.
        val languageResources = languageUIService.mapLanguage(changeLanguageBehaviour.getLanguage())
        requireView().findViewById<AppCompatButton>(R.id.btChangeLanguage).text = getString(languageResources.stringResource)

        requireView().findViewById<AppCompatButton>(R.id.btAuthentication).setOnClickListener {
            val action = AccountFragmentDirections.actionAccountFragmentToAuthMethodDialog()
            findNavController().navigate(action)
        }

        requireView().findViewById<MaterialButton>(R.id.btVerifyNow).setOnClickListener {
            findNavController().navigate(
                AccountFragmentDirections.actionAccountFragmentToGalteVelTypeDialog()
            )
        }

        requireView().findViewById<AppCompatButton>(R.id.btSuspendEID).setOnClickListener {
            // The dialog is shown on childFragmentManager so that its parentFragment is this
            // fragment, which it casts to the callbacks interface.
            SuspendAccountDialogFragment().show(childFragmentManager, null)
        }

        requireView().findViewById<AppCompatButton>(R.id.btRevokeEID).setOnClickListener {
            val action = AccountFragmentDirections.actionAccountToRevokeAccount()
            findNavController().navigate(action)
        }

        requireView().findViewById<AppCompatButton>(R.id.btPersonalData).setOnClickListener {
            val action = AccountFragmentDirections.actionAccountFragmentToPersonalDataFragment()
            findNavController().navigate(action)
        }

        requireView().findViewById<AppCompatButton>(R.id.btSendFeedback).apply {
            setOnClickListener {
                // This destination is reached by its raw action id instead of a generated
                // Directions call.
                findNavController().navigate(R.id.action_accountFragment_to_feedbackFragment)
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.btChangeLanguage).apply {
            setOnClickListener {
                findNavController().navigate(
                    AccountFragmentDirections.actionAccountFragmentToChangeLanguageFragment()
                )
            }
        }

        requireView().findViewById<AppBar>(R.id.appBar).apply {
            setOnActionPressed { findNavController().navigateUp() }
        }
    }

    /**
     * This runs when the dialog's primary button is pressed and calls suspendIdentity through
     * launchWithProgress with the shared isSyncing and syncError values.
     */
    override fun refreshAccount() {
        val model = viewModel
        model.launchWithProgress(model.isSyncing, model.syncError) { model.suspendIdentity() }
    }

    override fun onDialogAction() {} // no-op

    companion object { const val DEFAULT_INDEX = 0 }

    /**
     * The view model is resolved from the activity's store on first access, so it needs the
     * fragment to be attached.
     */
    val viewModel: MainViewModel get() = viewModelDelegate.value
}
