/*
 * Wraps an observer registered on a SingleLiveEvent so that a value set on that event reaches the
 * wrapped observer at most once. The gate is the event's shared pending flag.
 */
package app.events;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ConsumingObserver implements Observer {
    public final Observer delegate;
    public final SingleLiveEvent outer;

    public ConsumingObserver(SingleLiveEvent singleLiveEvent, Observer observer) {
        this.outer = singleLiveEvent;
        this.delegate = observer;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object object) {
        SingleLiveEvent singleLiveEvent = this.outer;
        Intrinsics.checkNotNullParameter(singleLiveEvent, "this$0");
        Observer observer = this.delegate;
        Intrinsics.checkNotNullParameter(observer, "$observer");
        // compareAndSet clears the flag atomically, so after one set only the first wrapper to run
        // here forwards the value; later calls see false and drop it.
        if (singleLiveEvent.pending.compareAndSet(true, false)) {
            observer.onChanged(object);
        }
    }
}
