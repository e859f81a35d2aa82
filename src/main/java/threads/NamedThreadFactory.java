/*
 * Wraps the default thread factory so each new thread is named connectionLostChecker-N, where N
 * counts up from 1.
 */
package threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final public class NamedThreadFactory implements ThreadFactory {

  public final ThreadFactory delegate = Executors.defaultThreadFactory();
  /**
   * getAndIncrement is atomic, so concurrent calls still get distinct numbers.
   */
  public final AtomicInteger threadCount = new AtomicInteger(1);
  public final String threadNamePrefix = "connectionLostChecker";

  @Override
  final public Thread newThread(Runnable connectionLostChecker) 
  {
      Thread thread = delegate.newThread(connectionLostChecker);
      thread.setName(threadNamePrefix + "-" + threadCount.getAndIncrement());
      return thread;
  }
}
