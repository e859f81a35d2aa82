package app.feedback;

import app.context.OnContextAvailableListener;

public final class OnContextReadyListener implements OnContextAvailableListener {
    public final InjectingFeedbackActivity owner;

    public OnContextReadyListener(InjectingFeedbackActivity injectingFeedbackActivity) {
        this.owner = injectingFeedbackActivity;
    }

    @Override // app.context.OnContextAvailableListener
    public final void onContextAvailable() {
        this.owner.injectIfNeeded();
    }
}
