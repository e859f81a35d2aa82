/*
 * Runs as a one-argument callback that ignores its argument and, once the given job reports
 * cancellation, cancels the matching pending result with a null cause.
 */
package app.result;

import calls.Response;

import kotlin.Unit;

import coroutines.DeferredJob;
import coroutines.Job;
import coroutines.PendingResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Cancels the pending result once the job has been cancelled.
 */
public final class CancellationHandler extends Lambda implements Function1 {
    public final Job<?> job;
    public final PendingResult<Response<?>> pendingResult;

    @Override
    public final Object invoke(Object obj) {
        if (this.job.isCancelled()) {
            try {
                this.pendingResult.cancel(null);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }

    public CancellationHandler(DeferredJob deferredJob, PendingResult pendingResult) {
        super(1);
        this.job = deferredJob;
        this.pendingResult = pendingResult;
    }
}
