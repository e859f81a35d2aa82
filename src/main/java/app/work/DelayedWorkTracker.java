/*
 * Holds a work scheduler, a task runner and a map of pending work. The static initializer calls
 * m_2.e with the class name once, when the class loads.
 */
package app.work;

import java.util.HashMap;

import o1.m_2;

public final class DelayedWorkTracker {
   public static final int TAG;
   public final WorkScheduler workScheduler;
   public final p1.a_2 taskRunner;
   /**
    * Starts empty; nothing in this class reads or fills it.
    */
   public final HashMap pendingWork = new HashMap();

   static {
      TAG = 0;
      m_2.e("DelayedWorkTracker");
   }

   public DelayedWorkTracker(WorkScheduler scheduler, p1.a_2 taskRunner) {
      this.workScheduler = scheduler;
      this.taskRunner = taskRunner;
   }
}
