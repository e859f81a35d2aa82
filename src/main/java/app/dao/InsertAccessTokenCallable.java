/*
 * Inserts one access token through the DAO's insertion adapter inside a transaction.
 */
package app.dao;

import com.belnera.certme.data.models.AccessToken;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertAccessTokenCallable implements Callable<Unit> {
    public final AccessToken accessToken;
    public final AccessTokenRoomDao dao;

    public InsertAccessTokenCallable(AccessTokenRoomDao accessTokenRoomDao, AccessToken accessToken) {
        this.dao = accessTokenRoomDao;
        this.accessToken = accessToken;
    }

    @Override
    public final Unit call() {
        this.dao.__db.beginTransaction();
        try {
            // A failing insert, such as a conflict under OR ABORT, skips setTransactionSuccessful
            // so endTransaction rolls back; the adapter handles its own statement, so nothing is
            // released here.
            this.dao.__insertionAdapterOfAccessToken.insert(this.accessToken);
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
