/*
 * Inserts one Request inside a transaction for RequestDaoImpl.insertRequest, using the owner's
 * insertion adapter, whose INSERT OR REPLACE replaces any conflicting row.
 */
package app.dao;

import com.belnera.certme.data.models.Request;

import java.util.concurrent.Callable;

public final class InsertRequestCallable implements Callable {
  public InsertRequestCallable(RequestDaoImpl owner, Request request) {
    this.owner = owner;
    this.request = request;
  }

  public final RequestDaoImpl owner;

  public final Request request;

  @Override
  public final Object call() {
    owner.database.beginTransaction();

    try {
      owner.insertionAdapter.insert(request);
      // Skipped when insert throws, so endTransaction then rolls the insert back.
      owner.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      owner.database.endTransaction();
    }
  }
}
