/*
 * Implements the terms-approval DAO without any storage. Inserts and approvals return Unit at
 * once, and getFirstApprove always returns null.
 */
package app.dao;

import com.belnera.certme.data.models.TermsApprove;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpTermsApproveDao implements TermsApproveDao {
  @Override
  public final Object insertApprove(TermsApprove termsApprove, Continuation continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public final Object approveVersion(int i, Continuation continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public final Object getFirstApprove(Continuation continuation) {
    return null;
  }
}
