/*
 * Declares one suspend method whose result type is AttributeDao.
 */
package app.dao;

import kotlin.coroutines.Continuation;

public interface RequestDao2 {

  Object getRequests(Continuation<? super AttributeDao> continuation);
}
