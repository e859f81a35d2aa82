/*
 * Declares three suspend operations on terms approvals. Each takes the Kotlin continuation and
 * returns its result, or the suspension marker, as Object.
 */
package app.dao;

import com.belnera.certme.data.models.TermsApprove;

import kotlin.coroutines.Continuation;

public interface TermsApproveDao {

  Object approveVersion(int i, Continuation continuation);

  Object getFirstApprove(Continuation continuation);

  Object insertApprove(
      TermsApprove termsApprove, Continuation continuation);
}
