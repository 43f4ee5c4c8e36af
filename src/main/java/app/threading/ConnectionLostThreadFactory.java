/*
 * Wraps the JVM's default thread factory so that each thread it creates is renamed with a fixed
 * prefix and a counter owned by this factory instance.
 */
package app.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectionLostThreadFactory implements ThreadFactory {

  public final ThreadFactory delegate;

  public final String namePrefix;

  /**
   * The counter starts at 1 and is atomic, so concurrent newThread calls never reuse a number.
   */
  public final AtomicInteger threadNumber;

  public ConnectionLostThreadFactory() {
    this.delegate = Executors.defaultThreadFactory();
    this.namePrefix = "connectionLostChecker";
    this.threadNumber = new AtomicInteger(1);
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    final Thread result = delegate.newThread(runnable);
    // For example, the first two threads are named connectionLostChecker-1 and
    // connectionLostChecker-2.
    result.setName(namePrefix + "-" + threadNumber.getAndIncrement());
    return result;
  }
}
