/*
 * Abstract splash screen whose view model comes from the subclass's createViewModel and is built
 * on first use. onCreate sets the layout and observes two streams: navigation events go to
 * NavigationEventHandler, and error events go to SplashErrorObserver. onResume, close and refresh
 * each launch a coroutine in the view model's scope.
 */
package app.splash;

import activities.ActivityContract;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.events.EventObserver;
import app.splash.SplashErrorObserver;
import app.ui2.Closeable2;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class SplashBaseActivity extends AppCompatActivity implements Closeable2, ActivityContract {
  /**
   * Built on the first getValue call, so createViewModel runs at most once per activity.
   */
  public final Lazy viewModelLazy;
  public static final int INIT_FLAG = 0;

  public SplashBaseActivity() {
    new LinkedHashMap();

    viewModelLazy = LazyKt.lazy(new CreateViewModelInitializer());
  }

  public final SplashViewModel getViewModel() {
    return (SplashViewModel) this.viewModelLazy.getValue();
  }

  /**
   * Subclasses supply the view model; it is called only through viewModelLazy.
   */
  public abstract SplashViewModel createViewModel();

  @Override
  public final void close() {
    SplashViewModel viewModel = getViewModel();
    viewModel.getClass();

    // close starts DenyAppAccessCoroutine on the view model; refresh recomputes the app state.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DenyAppAccessCoroutine(viewModel, null));
  }

  @Override
  public final void refresh() {
    SplashViewModel viewModel = getViewModel();
    viewModel.getClass();

    // Launched in the view model's scope, so the work follows the view model's lifetime rather
    // than this activity's.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecomputeAppStateCoroutine(viewModel, null));
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    SplashBaseActivity splashBaseActivity = this;
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash);

    SplashViewModel viewModel = splashBaseActivity.getViewModel();
    EventObserver observer = new EventObserver<>(new NavigationEventHandler(splashBaseActivity));
    // Events from errorSink are handled by NavigationEventHandler, which may start another screen
    // and finish this one.
    viewModel.errorSink.observe(splashBaseActivity, observer);

    // Error events are handled separately by SplashErrorObserver, with this activity as lifecycle
    // owner.
    splashBaseActivity.getViewModel().errorEvents.observe(splashBaseActivity, new SplashErrorObserver(splashBaseActivity));
  }

  @Override
  public final void onResume() {
    super.onResume();

    SplashViewModel viewModel = getViewModel();
    Intent intent = getIntent();
    Intrinsics.checkNotNullExpressionValue(intent, "intent");

    viewModel.getClass();
    // Runs on every resume, so the launch intent is checked for dynamic links each time the
    // activity returns to the foreground, not only on creation.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InterceptDynamicLinksCoroutine(viewModel, intent, null));
  }

  /**
   * Lazily creates the view model.
   */
  private final class CreateViewModelInitializer extends Lambda implements Function0 {
    CreateViewModelInitializer() {
			super(0);
    }

    @Override
    public Object invoke() {
      // Delegates to the subclass's createViewModel.
      return SplashBaseActivity.this.createViewModel();
    }
  }
}
