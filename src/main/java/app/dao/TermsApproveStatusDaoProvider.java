/*
 * Declares one suspend method whose result type is TermsApproveDao.
 */
package app.dao;

import kotlin.coroutines.Continuation;

public interface TermsApproveStatusDaoProvider {

  Object getTermsApproveDao(Continuation<? super TermsApproveDao> continuation);
}
