package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import errors.KeyStateException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

/**
 * Simple class that implements {@link Application.ActivityLifecycleCallbacks} and makes it a bit
 * more functional. It is extendable, but the following methods cannot be overriden:
 * <ul>
 *   <li>{@link ActivityTracker#onActivityCreated(Activity, Bundle)}</li>
 *   <li>{@link ActivityTracker#onActivityDestroyed(Activity)}</li>
 *   <li>{@link ActivityTracker#onActivityPaused(Activity)}</li>
 *   <li>{@link ActivityTracker#onActivitySaveInstanceState(Activity, Bundle)}</li>
 *   <li>{@link ActivityTracker#onActivityStarted(Activity)}</li>
 *   <li>{@link ActivityTracker#onActivityStopped(Activity)}</li>
 * </ul>
 * instead, implement the following
 * <ul>
 *   <li>{@link ActivityTracker#onEnterForeground(Activity)}</li>
 *   <li>{@link ActivityTracker#onEnterBackground(Activity)}</li>
 * </ul>
 * as they have a better meaning and are easier to use.
 * <p>
 * The {@link ActivityTracker} also keeps track of the currently resumed {@link Activity}.
 */
public abstract class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of started activities ({@link ActivityState#count}) and whether the last change
     * moved the app between background and foreground ({@link ActivityState#foreground}).
     */
    public ActivityState state = new ActivityState.ActiveState(0, false);

    /**
     * The most recently resumed {@link Activity}; cleared once no activity is started.
     */
    public Activity resumedActivity;

    /**
     * Local class name of the most recently started {@link Activity}.
     */
    public String activityName;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        handleActivityCreated(activity, bundle);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        handleActivityPaused(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Only the latest resumed activity is kept; pausing does not clear it.
        Intrinsics.checkNotNullParameter(activity, "activity");
        resumedActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity,
                                                  Bundle bundle) {
        handleSaveInstanceState(activity, bundle);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Each start replaces the state with a new object instead of changing the old one.
        ActivityState activityState = state;
        // Only a start that follows IdleState is flagged as a crossing. The initial state is an
        // ActiveState with count 0, so the first start after creation is not flagged.
        state = new ActivityState.ActiveState(activityState.count + 1, (activityState instanceof ActivityState.IdleState));
        String localClassName = activity.getLocalClassName();
        Intrinsics.checkNotNullExpressionValue(localClassName, "activity.localClassName");
        activityName = localClassName;
        // Example: from idle, one start gives count 1 with foreground true, so onEnterForeground
        // runs; a second start gives count 2 and no callback.
        if (state.foreground) onEnterForeground(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityState activityState = state;
        int i = activityState.count;
        int newCount = i - 1;
        // A stop with no recorded start throws instead of letting the count go negative.
        if (newCount < 0) throw new KeyStateException(i);
        if (activityState instanceof ActivityState.ActiveState) {
            // Reaching zero produces IdleState, whose foreground flag is true. Example: starts
            // bring the count to 2, one stop leaves 1 with no callback, the next stop gives
            // IdleState and onEnterBackground.
            state = newCount == 0 ? new ActivityState.IdleState() : new ActivityState.ActiveState(newCount, false);
            // With no activity started, the resumed activity reference is dropped.
            if (state.count == 0) {
                resumedActivity = null;
            }
            // This is true only on the stop that reaches zero.
            if (state.foreground) onEnterBackground(activity);

        } else {
            if (activityState instanceof ActivityState.IdleState) {
                throw new KeyStateException(i);
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Called when the app came to the foreground. Should be implemented by the inheritor.
     *
     * @param activity the foreground {@link Activity}
     */
    public abstract void onEnterBackground(Activity activity);

    /**
     * Called when the last started {@link Activity} has stopped. Should be implemented by the
     * inheritor.
     *
     * @param activity the background {@link Activity}
     */
    public abstract void onEnterForeground(Activity activity);

    public final void handleActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public final void handleActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public final void handleSaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }
}
