/*
 * Creates a new account through one suspending call that returns it.
 */
package app.account

import com.belnera.certme.data.models.Account

interface AccountSource {
  suspend fun createNewAccount(): Account
}
