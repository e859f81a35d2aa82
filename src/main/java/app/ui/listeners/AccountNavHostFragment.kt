/*
 * Builds the account page's navigation graph in code and installs it on the host's controller when
 * the fragment is created. The account fragment is the start destination; its four actions lead to
 * three activity destinations and one dialog destination. Each action points at a destination ID,
 * so both sides must use the same ID for a navigation to resolve.
 */
package app.ui.listeners

import android.content.ComponentName
import android.os.Bundle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.onboarding2.ChooseLanguageSheetFragment
import com.belnera.certme.client.R
import com.belnera.certme.ui.feedback.FeedbackActivity
import com.belnera.certme.ui.galtevel.GalteVelActivity
import com.belnera.certme.ui.validateditems.ValidatedItemsActivity

/**
 * The main screen's account page: the account fragment in a navigation host, whose graph holds
 * the screens that the page's buttons open.
 */
class AccountNavHostFragment : NavHostFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The controller exists only after NavHostFragment.onCreate, so the graph is set after the
        // super call.
        navController.graph = accountGraph(navController)
    }

    private fun accountGraph(controller: NavController): NavGraph {
        // Each destination is made by the navigator that will later show it, taken from the
        // controller's provider.
        val navigators = controller.navigatorProvider
        val graph = NavGraph(navigators.getNavigator(NavGraphNavigator::class.java))
        val activities = navigators.getNavigator(ActivityNavigator::class.java)
        graph.addDestination(navigators.getNavigator(FragmentNavigator::class.java).createDestination().apply {
            id = R.id.accountFragment
            className = AccountFragment::class.java.name
            putAction(R.id.action_accountFragment_to_feedbackFragment, NavAction(R.id.feedbackFragment))
            putAction(R.id.action_accountFragment_to_changeLanguageFragment, NavAction(R.id.changeLanguageFragment))
            putAction(R.id.action_accountFragment_to_personalDataFragment, NavAction(R.id.personalDataFragment))
            putAction(R.id.action_accountFragment_to_galteVelTypeDialog, NavAction(R.id.galteVelTypeDialog))
        })
        // Activity destinations start their activity through a component name; requireContext
        // holds here because the fragment is attached before onCreate.
        graph.addDestination(activities.createDestination().apply {
            id = R.id.feedbackFragment
            setComponentName(ComponentName(requireContext(), FeedbackActivity::class.java))
        })
        graph.addDestination(activities.createDestination().apply {
            id = R.id.personalDataFragment
            setComponentName(ComponentName(requireContext(), ValidatedItemsActivity::class.java))
        })
        graph.addDestination(activities.createDestination().apply {
            id = R.id.galteVelTypeDialog
            setComponentName(ComponentName(requireContext(), GalteVelActivity::class.java))
        })
        // The dialog navigator shows the language sheet as a DialogFragment over the account
        // fragment instead of replacing it.
        graph.addDestination(navigators.getNavigator(DialogFragmentNavigator::class.java).createDestination().apply {
            id = R.id.changeLanguageFragment
            className = ChooseLanguageSheetFragment::class.java.name
        })
        graph.startDestination = R.id.accountFragment
        return graph
    }
}
