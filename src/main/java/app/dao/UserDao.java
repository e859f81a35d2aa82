/*
 * Declares one suspend method whose result type is DatabaseClearDao.
 */
package app.dao;

import kotlin.coroutines.Continuation;

public interface UserDao {
  public Object getUser(Continuation<? super DatabaseClearDao> continuation);
}
