/*
 * One Observer class with two behaviours, chosen by kind at construction. Kind 0 takes a Boolean
 * and launches the app-authentication coroutine in the view model's scope. Kind 1 wraps another
 * observer and forwards a value only while the owning event's pending flag is set, clearing that
 * flag atomically.
 */
package app.base;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.Observer;

import app.events.VersionedLiveEvent;

import com.belnera.certme.utils.BaseActivityViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper
        implements Observer {
    public final Object target;
    public final VersionedLiveEvent owner;
    /**
     * Set to 0 by the view model constructor and to 1 by the observer constructor; onChanged
     * branches on it, and any value other than 0 takes the forwarding branch.
     */
    public final int kind;

    public ObserverWrapper(final BaseActivityViewModel baseActivityViewModel, final VersionedLiveEvent versionedLiveEvent) {
        super();
        this.kind = 0;
        this.target = baseActivityViewModel;
        this.owner = versionedLiveEvent;
    }

    public ObserverWrapper(final VersionedLiveEvent owner, final Observer target) {
        super();
        this.kind = 1;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        final VersionedLiveEvent owner = this.owner;
        final Object target = this.target;
        switch (kind) {
            default: {
                final Observer observer = (Observer) target;
                Intrinsics.checkNotNullParameter((Object) owner, "this$0");
                Intrinsics.checkNotNullParameter(observer, "$observer");
                // deliver the value only while one is pending
                if (owner.pending.compareAndSet(true, false)) {
                    // compareAndSet flips the shared flag, so when several wrappers sit on one
                    // event only the first receives a given value; the rest see false and skip it.
                    observer.onChanged(o);
                }
                return;
            }
            case 0: {
                final BaseActivityViewModel baseActivityViewModel = (BaseActivityViewModel) target;
                final Boolean b = (Boolean) o;
                Intrinsics.checkNotNullParameter(baseActivityViewModel, "this$0");
                Intrinsics.checkNotNullParameter((Object) owner, "$this_apply");
                final int n = 3;
                // The coroutine gets the Boolean, the view model and the event; launch returns at
                // once, so onChanged does not wait for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(baseActivityViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AskUserForAppAuthenticationCoroutine(b, baseActivityViewModel, owner, null));
                return;
            }
        }
    }
}
