package app.dao;

import kotlin.Unit;

/**
 * Clears nothing. Every per-table method returns Unit, and runQuery returns 0 without touching any
 * database.
 */
public final class NoOpClearDataDao implements DatabaseClearDao {
    @Override
    public final Object runQuery(androidx.sqlite.db.SupportSQLiteQuery query, TransactionContinuation transactionContinuation) {
        return 0;
    }

    @Override
    public final Object clearAttributes(ClearDataContinuation clearDataContinuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearTermsApprove(ClearDataContinuation clearDataContinuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearAccounts(ClearDataContinuation clearDataContinuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearRequests(ClearDataContinuation clearDataContinuation) {
        return Unit.INSTANCE;
    }

    /**
     * Uses the same default clearAll as ClearDataDao, with this instance as the target.
     */
    @Override
    public final Object clearTable(ClearAllContinuation clearAllContinuation) {
        return DatabaseClearDao.DefaultImpls.clearAll(this, clearAllContinuation);
    }
}
