/*
 * Builds the account page's navigation requests: each factory wraps one action ID with no
 * arguments, and NavController.navigate resolves that ID against the actions of the current
 * destination.
 */
package app.ui.listeners

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belnera.certme.client.R

/** The account page's navigation actions, as the navigation plugin's Safe Args would have made them. */
class AccountFragmentDirections private constructor() {
    /**
     * The private constructor leaves these companion factories as the only way in; each call
     * returns a new object.
     */
    companion object {
        /**
         * Each factory follows the same pattern; only the action ID differs.
         */
        fun actionAccountFragmentToAuthMethodDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountFragment_to_authMethodDialog)

        fun actionAccountFragmentToGalteVelTypeDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountFragment_to_galteVelTypeDialog)

        fun actionAccountToRevokeAccount(): NavDirections =
            ActionOnlyNavDirections(R.id.action_account_to_revokeAccount)

        fun actionAccountFragmentToPersonalDataFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountFragment_to_personalDataFragment)

        fun actionAccountFragmentToChangeLanguageFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountFragment_to_changeLanguageFragment)
    }
}
