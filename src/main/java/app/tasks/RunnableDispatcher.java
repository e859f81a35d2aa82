package app.tasks;

import app.base.BaseActivity;

/**
 * A delayed task posted by a screen; kind says which. Kind 3 ends the window in which a second
 * back press leaves the app.
 */
public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((BaseActivity) target).exitPending = false;
        }
    }
}
