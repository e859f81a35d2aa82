package app.events;

import androidx.lifecycle.Observer;

import ih.i_2;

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
        i_2.f("this$0", singleLiveEvent);
        Observer observer = this.delegate;
        i_2.f("$observer", observer);
        // compareAndSet lets exactly one wrapper consume each value set through k; with several
        // observers, the others see false and drop it.
        if (singleLiveEvent.pending.compareAndSet(true, false)) {
            observer.onChanged(object);
        }
    }
}
