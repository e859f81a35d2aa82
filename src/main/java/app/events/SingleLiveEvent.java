/*
 * MutableLiveData that delivers each new value once. setValue raises the pending flag, and observe
 * wraps every observer in a ConsumingObserver that clears the flag on delivery.
 */
package app.events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * Shared with every ConsumingObserver; true means a value has been set and not yet delivered.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override // androidx.lifecycle.LiveData
    public final void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        super.observe(lifecycleOwner, new ConsumingObserver(this, observer));
    }

    @Override
    public void setValue(T value) {
        // Raised before super.setValue because that call dispatches synchronously to active
        // observers, and those observers test the flag.
        this.pending.set(true);
        super.setValue(value);
    }

    /** Sets the value from any thread: it reaches the observer on the main thread. */
    public final void post(T value) {
        postValue(value);
    }

    /**
     * Behaves the same as post. postValue later runs setValue on the main thread, so the pending
     * flag is raised there too.
     */
    public final void send(T value) {
        postValue(value);
    }
}
