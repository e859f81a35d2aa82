/*
 * Base activity that applies the app's chosen language, owns an AsyncIntentLauncher and a
 * BaseActivityViewModel, and turns view model events into navigation. attachBaseContext sets the
 * locale first, onCreate builds the launcher, onStart flags the view model and subscribes
 * observers, and the app-state receiver is registered only between onResume and onPause. The view
 * model is the shared state: its navigationLocked flag blocks back presses, while stateChanged and
 * pendingRefresh are set per activity type. Back presses can be made to need a second press before
 * exiting.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import app.events.EventObserver;
import app.state.StateExemptActivity;
import app.tasks.RunnableDispatcher;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;
import com.belnera.certme.ui.disabled.DisabledActivity;
import com.belnera.certme.utils.BaseActivityViewModel;

import di.services.ApiServiceProvider;

import kotlin.jvm.functions.Function2;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import dagger.hilt.android.EntryPointAccessors;

public class BaseActivity extends InjectableActivity implements AsyncLauncherOwner {
    /**
     * Always true, so onCreate always applies the slide transition.
     */
    public final boolean animateTransitions = true;
    public AsyncIntentLauncher asyncIntentLauncher;
    /**
     * Set by the first back press when isBackEnabled is true; while it is set, the next press ends
     * the session and exits.
     */
    public boolean exitPending;
    public int exitMessageRes = R.string.label_general_press_again_to_exit;
    /**
     * False by default, which leaves back presses to the platform; setting it turns on
     * press-twice-to-exit.
     */
    public boolean isBackEnabled;
    /**
     * Built on the first getViewModel call through createViewModel, then reused.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ViewModelLoader(this));
    public final AppStateReceiver stateReceiver = new AppStateReceiver(this);
    /**
     * Registered while the activity is being constructed, so registration comes before the
     * activity is started, as AndroidX requires.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this));

    public BaseActivity(int layoutId) {
        super();
    }

    public BaseActivity() {
        this(0);
    }

    /**
     * Uses the activity's own ViewModelStore, so the same instance comes back across configuration
     * changes; an override must still return a BaseActivityViewModel because getViewModel casts to
     * it.
     */
    public BaseActivityViewModel createViewModel() {
        return (BaseActivityViewModel) new ViewModelProvider(
                ((ComponentActivity) this).getViewModelStore(),
                ((ComponentActivity) this).getDefaultViewModelProviderFactory()
        ).get(JvmClassMappingKt.getJavaClass(Reflection.getOrCreateKotlinClass(BaseActivityViewModel.class)));
    }

    /**
     * launchWhenResumed holds the block until the lifecycle is at least RESUMED; the block then
     * starts DidEnterForegroundCoroutine in the view model's scope, so that work belongs to the
     * view model rather than this activity.
     */
    public void onEnterForeground() {
        LifecycleCoroutineScope impl = LifecycleOwnerKt.getLifecycleScope(this);
        // Coroutine body written out by hand: create and invoke build a fresh instance per run,
        // and invokeSuspend finishes without ever suspending.
        final class ForegroundBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            ForegroundBlock(Continuation<? super ForegroundBlock> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new ForegroundBlock((Continuation) continuation);
            }

            @Override
            public final Object invoke(Object coroutineScope, Object continuation) {
                return ((ForegroundBlock) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure.
                ResultKt.throwOnFailure(result);
                BaseActivityViewModel viewModel = BaseActivity.this.getViewModel();
                // getClass() here only forces a NullPointerException if the view model is null.
                viewModel.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DidEnterForegroundCoroutine(viewModel, null));
                return Unit.INSTANCE;
            }
        }

        ForegroundBlock block = new ForegroundBlock(null);
        impl.launchWhenResumed(block);
    }

    /**
     * Called by AppStateReceiver with false; the value goes to
     * DidRequestRecomputeAppStateCoroutine, launched in the view model's scope so it runs on after
     * this call returns.
     */
    public final void updateNavigationLock(boolean value) {
        BaseActivityViewModel viewModel = getViewModel();
        viewModel.getClass();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DidRequestRecomputeAppStateCoroutine(viewModel, value, null));
    }

    /**
     * Runs before onCreate, when Hilt field injection has not yet happened, so the API is reached
     * through an application entry point instead.
     */
    @Override
    public final void attachBaseContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "newBase");
        // A language code of "en", for example, gives an English Locale.
        Locale locale = Locale.forLanguageTag(((ApiServiceProvider) EntryPointAccessors.fromApplication(context, ApiServiceProvider.class)).getApi().getCurrentLanguage().getCode());
        Intrinsics.checkNotNullExpressionValue(locale, "newLocale");
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "configuration");
        configuration.setLocale(locale);
        // The reconfigured context replaces the incoming one before it is wrapped, so resource
        // lookups in this activity use the chosen locale.
        context = context.createConfigurationContext(configuration);
        Intrinsics.checkNotNullExpressionValue(context, "context.createConfigurationContext(configuration)");
        super.attachBaseContext(new BaseContextWrapper(context));
    }

    /**
     * Order matters: locked navigation swallows the press entirely, then isBackEnabled decides
     * whether the platform handles it, then the two-press exit applies. With isBackEnabled true,
     * the first press sets exitPending, shows exitMessageRes and posts a runnable 2000 ms ahead; a
     * second press while exitPending is still set ends the app session and closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (getViewModel().navigationLocked) {
            return;
        }
        if (!isBackEnabled) {
            super.onBackPressed();
            return;
        }
        if (this.exitPending) {
            getViewModel().appSessionService.endSession();
            super.onBackPressed();
        } else {
            this.exitPending = true;
            Toast.makeText(this, this.exitMessageRes, Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new RunnableDispatcher(3, this), 2000L);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Built before super.onCreate so its registration precedes the STARTED state and the
        // launcher exists when subclass code runs.
        this.asyncIntentLauncher = new AsyncIntentLauncher(this);
        super.onCreate(bundle);
        if (this.animateTransitions) {
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver only hears broadcasts while
        // this activity is resumed.
        unregisterReceiver(this.stateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("ACTION_RECOMPUTE_APP_STATE");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStart() {
        super.onStart();
        BaseActivityViewModel viewModel = getViewModel();

        // stateChanged is true for authentication, state-exempt and disabled screens;
        // pendingRefresh is true only for DisabledActivity, which NavigationEventHandler reads to
        // keep that screen open when another disabled state arrives.
        viewModel.stateChanged = this instanceof AppAuthenticationActivity || this instanceof StateExemptActivity || this instanceof DisabledActivity;
        viewModel.pendingRefresh = this instanceof DisabledActivity;

        // Observers use this activity as lifecycle owner, so they deliver only while it is at
        // least started and are removed when it is destroyed.
        getViewModel().appStateEvents.observe(this, new AppAuthenticationObserver(this));
        getViewModel().errorSink.observe(this, new EventObserver<>(new NavigationEventHandler(this)));
    }

    public final BaseActivityViewModel getViewModel() {
        return (BaseActivityViewModel) viewModelLazy.getValue();
    }

    /**
     * Hook for subclasses; CallbackAdapter calls it only for RESULT_OK results, and the default
     * ignores them.
     */
    public void onActivityResultReceived(ActivityResult activityResult) {
        Intrinsics.checkNotNullParameter(activityResult, "activityResult");
    }

    /**
     * Fails with UninitializedPropertyAccessException before onCreate has built the launcher; the
     * trailing throw is never reached and only satisfies Java's return rule.
     */
    @Override
    public final AsyncIntentLauncher getAsyncIntentLauncher() {
        AsyncIntentLauncher asyncIntentLauncher = this.asyncIntentLauncher;
        if (asyncIntentLauncher != null) {
            return asyncIntentLauncher;
        }
        Intrinsics.throwUninitializedPropertyAccessException("asyncIntentLauncher");
        throw null;
    }
}
