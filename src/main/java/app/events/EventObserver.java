package app.events;

import androidx.lifecycle.Observer;

import hh.l_2;

import vg.q_2;

public final class EventObserver<T> implements Observer {
    public final l_2<T, q_2> callback;

    public EventObserver(l_2<? super T, q_2> callback) {
        this.callback = (l_2<T, q_2>) callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        Object t;
        Event event = (Event) value;
        if (event != null) {
            // A handled event yields nothing, so when LiveData redelivers it to a new observer the
            // callback does not run again.
            if (event.handled) {
                t = null;
            } else {
                event.handled = true;
                t = event.content;
            }
            // Null content is marked handled but never passed to the callback.
            if (t != null) {
                this.callback.invoke((T) t);
            }
        }
    }
}
