/*
 * Wraps the default clearAll logic as a one-argument function, so a transaction runner can call it
 * with the continuation it supplies.
 */
package app.dao;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

public final class ClearAllFunction implements Function1 {
    public final ClearDataDao clearDataDao;

    public ClearAllFunction(ClearDataDao clearDataDao) {
        this.clearDataDao = clearDataDao;
    }

    @Override
    public final Object invoke(Object continuation) {
        return DatabaseClearDao.DefaultImpls.clearAll(this.clearDataDao, (Continuation) continuation);
    }
}
