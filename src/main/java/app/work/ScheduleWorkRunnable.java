/*
 * Runnable that, when run, formats a message with the work spec's a field and calls a() on the m_2
 * logger. It then schedules the spec through the WorkScheduler held by the tracker.
 */
package app.work;

import o1.m_2;
import x1.o;

public final class ScheduleWorkRunnable implements Runnable {
   public final DelayedWorkTracker tracker;
   public final o work;

   public ScheduleWorkRunnable(DelayedWorkTracker scheduler, o workSpec) {
      this.tracker = scheduler;
      this.work = workSpec;
   }

   @Override
   public final void run() {
      m_2 logger = m_2.c();
      int tag = DelayedWorkTracker.TAG;
      Object[] args = new Object[1];
      o workSpec = this.work;
      args[0] = workSpec.a;
      String.format("Scheduling work %s", args);
      logger.a();
      // Scheduling goes through the tracker's shared scheduler, not one owned by this runnable.
      this.tracker.workScheduler.schedule(workSpec);
   }
}
