/*
 * Contract that returns the account through a Kotlin continuation.
 */
package app.account;

import com.belnera.certme.data.models.Account;

import kotlin.coroutines.Continuation;

public interface AccountSource {
  Object fetchAccount(Continuation<? super Account> continuation);
}
