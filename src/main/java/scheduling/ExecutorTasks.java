package scheduling;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Tasks queued on an executor about the executor itself.
 */
public final class ExecutorTasks {
    private ExecutorTasks() {
    }

    /**
     * Queued last, it ends the executor once the tasks queued before it have run.
     */
    public static void runOnExecutor(ScheduledExecutorService executor) {
        executor.shutdown();
    }
}
