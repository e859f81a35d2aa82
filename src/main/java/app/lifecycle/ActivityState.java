/*
 * Snapshot of a started-activity count and a foreground flag. ActiveState takes both as given,
 * while IdleState always has count 0 and foreground true.
 */
package app.lifecycle;

public abstract class ActivityState {
    public final int count;
    public final boolean foreground;

    public ActivityState(int count, boolean foreground) {
        this.count = count;
        this.foreground = foreground;
    }

    public static final class ActiveState extends ActivityState {
        public ActiveState(int count, boolean foreground) {
            super(count, foreground);
        }
    }

    /** State reached when the last started activity has stopped. */
    public static final class IdleState extends ActivityState {
        public IdleState() {
            super(0, true);
        }
    }
}
