/*
 * Kotlin Function0 that builds a StorageImpl from the captured network client and storage, for use
 * where a factory lambda is expected.
 */
package app.services;

import app.network.NetworkClient;
import app.storage.Storage;
import app.storage.StorageImpl;

public final class ServiceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public final NetworkClient networkClient;

  public final Storage storage;

  public ServiceProvider(NetworkClient networkClient, Storage storage) {
    super(0);
    this.networkClient = networkClient;
    this.storage = storage;
  }

  @Override
  public final Object invoke() {
    // Each invocation creates a new StorageImpl; nothing is cached here.
    return new StorageImpl(this.networkClient, this.storage);
  }
}
