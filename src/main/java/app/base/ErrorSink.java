/*
 * Single-event channel that drops values while its owning view model is muted; otherwise it passes
 * them on unchanged.
 */
package app.base;

import app.events.Event;
import app.events.SingleLiveEvent;

public final class ErrorSink extends SingleLiveEvent {
    public final ExceptionViewModel owner;

    public ErrorSink(final ExceptionViewModel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void setValue(final Object value) {
        // A non-null value that isn't an Event fails this cast with ClassCastException.
        final Event event = (Event) value;
        if (this.owner.muted ^ true) {
            super.setValue(event);
        }
    }
}
