package app.signrequest;

import c.b_2;

/**
 * Runs the owner's one-time injection when its context becomes available.
 */
public final class ContextAvailableListener implements b_2 {

    public final SignRequestBaseActivity owner;

    public ContextAvailableListener(SignRequestBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.injectIfNeeded();
    }
}
