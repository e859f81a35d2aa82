/*
 * Puts one work item under constraint tracking. It loads the WorkSpec by id and, if that spec has
 * constraints, adds it to the dispatcher's tracked state and hands the whole tracked collection to
 * the constraints tracker.
 */
package app.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;

public final class StartTrackingRunnable implements Runnable {
    public final SystemForegroundDispatcher tracker;
    public final WorkDatabase database;
    public final String workSpecId;

    public StartTrackingRunnable(SystemForegroundDispatcher tracker, WorkDatabase workDatabase, String str) {
        this.tracker = tracker;
        this.database = workDatabase;
        this.workSpecId = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The database read happens before the lock is taken, so the lock is not held during the
        // query.
        WorkSpec workSpec = ((WorkSpecDao_Impl) this.database.workSpecDao()).getWorkSpec(this.workSpecId);
        // A missing id or a spec without constraints is skipped, because there is nothing to
        // track.
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (this.tracker.mLock) {
                this.tracker.mWorkSpecById.put(this.workSpecId, workSpec);
                this.tracker.mTrackedWorkSpecs.add(workSpec);
                SystemForegroundDispatcher dispatcher = this.tracker;
                dispatcher.mConstraintsTracker.replace(dispatcher.mTrackedWorkSpecs);
            }
        }
    }
}
