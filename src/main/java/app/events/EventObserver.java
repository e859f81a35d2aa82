/*
 * Observer for LiveData that carries Event wrappers; it hands an event's content to the callback
 * only the first time any EventObserver sees that Event instance.
 */
package app.events;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class EventObserver<T> implements Observer {
    public final Function1<T, Unit> callback;

    public EventObserver(Function1<? super T, ?> callback) {
        this.callback = (Function1<T, Unit>) callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        Object t;
        Event event = (Event) value;
        if (event != null) {
            // Marking the event handled before invoking the callback means a re-delivered or
            // shared Event yields null here, and the callback is skipped.
            if (event.handled) {
                t = null;
            } else {
                event.handled = true;
                t = event.content;
            }
            // Null content is skipped as well, so an Event built with null never reaches the
            // callback.
            if (t != null) {
                this.callback.invoke((T) t);
            }
        }
    }
}
