/*
 * An LRU cache of resources, each sized by its getSize, with a null item counted as 1. On
 * eviction, a non-null item goes to the listener's resource recycler, which requires the listener
 * to be an Engine.
 */
package app.cache;

import app.codec.Key;
import app.engine.Engine;
import app.engine.Resource;
import app.util.LruCache;

public final class MemorySizeCache extends LruCache<Key, Resource<?>> implements ResourceRemovedListener {
  public ResourceRemovedListener.Listener listener;

  public MemorySizeCache(final long size) {
    super(size);
  }

  @Override
  public final int getSize(final Resource<?> item) {
    return item == null ? 1 : item.getSize();
  }

  @Override
  public final void onItemEvicted(final Key key, final Resource<?> item) {
    if (this.listener != null && item != null) {
      ((Engine) this.listener).resourceRecycler.recycle(item);
    }
  }
}
