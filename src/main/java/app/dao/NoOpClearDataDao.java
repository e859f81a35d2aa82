/*
 * DatabaseClearDao with no database behind it: each clear method returns Unit at once and runQuery
 * returns 0 without running the query it is given.
 */
package app.dao;

import kotlin.Unit;

public final class NoOpClearDataDao implements DatabaseClearDao {
    @Override
    public final Object runQuery(androidx.sqlite.db.SupportSQLiteQuery query, kotlin.coroutines.Continuation transactionContinuation) {
        return 0;
    }

    @Override
    public final Object clearAttributes(kotlin.coroutines.Continuation clearDataContinuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearTermsApprove(kotlin.coroutines.Continuation clearDataContinuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearAccounts(kotlin.coroutines.Continuation clearDataContinuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearRequests(kotlin.coroutines.Continuation clearDataContinuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearTable(kotlin.coroutines.Continuation clearAllContinuation) {
        // Unlike ClearDataDao, the default clearAll is called directly with no transaction around
        // it, and it receives this instance, so it works against these no-op methods.
        return DatabaseClearDao.DefaultImpls.clearAll(this, clearAllContinuation);
    }
}
