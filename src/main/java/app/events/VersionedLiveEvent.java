/*
 * MediatorLiveData variant that raises a pending flag on every setValue. It registers each
 * observer inside an ObserverWrapper built with this instance, which gives the wrapper access to
 * that flag.
 */
package app.events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import app.base.ObserverWrapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VersionedLiveEvent<T> extends MediatorLiveData<T> {
    public static final int INITIAL_VERSION = 0;
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override // androidx.lifecycle.LiveData
    public final void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        // The owner is null-checked before wrapping; the base class registers the wrapper, not the
        // caller's observer.
        super.observe(lifecycleOwner, new ObserverWrapper(this, observer));
    }

    @Override
    public final void setValue(T value) {
        // Set before dispatch so that wrappers invoked during super.setValue already see true.
        this.pending.set(true);
        super.setValue(value);
    }
}
