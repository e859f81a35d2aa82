/*
 * Serves one activity: it fills its screens' fields from the application component, gives them the
 * view model factory, and builds the fragment and view components below it. Fragment components
 * keep this screen component, so they reach both it and the application component. View components
 * get only the application component. Screens that sync data share one injection step,
 * DataSyncActivity's, and add their own fields after it. Screens whose methods are empty take no
 * field from here.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.BaseActivityInjector;
import app.datasync.DataSyncActivity;
import app.disabled.coroutines.DisabledActivityInjector;
import app.language.WebContentLoaderImpl;
import app.terms.ActivityInjector;
import app.ui.injection.ValidatedItemsInjector;
import com.belnera.certme.ui.feedback.FeedbackActivity;
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

import base.AppActivity;
import base.AppActivityInjector;

import com.belnera.certme.CertMEApp;
import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;
import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;
import com.belnera.certme.ui.disabled.DisabledActivity;
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;
import com.belnera.certme.ui.main.MainActivity;
import com.belnera.certme.ui.notification.NotificationActivity;
import com.belnera.certme.ui.onboarding.gdpr.GDPRActivity;
import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;
import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;
import com.belnera.certme.ui.requestdetail.RequestDetailActivity;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;
import com.belnera.certme.ui.validateditems.ValidatedItemsActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import gdprscreen.GdprInjector;

/**
 * The component of one activity: injects it, gives its view models the Hilt factory and builds
 * the components of its fragments and views.
 */
public final class ScreenComponent extends HiltComponentBase implements ActivityComponent, BaseActivityInjector, app.splash.ActivityInjector, app.datasync.ActivityInjector, ValidatedItemsInjector, GdprInjector, ActivityInjector, DisabledActivityInjector, AppActivityInjector, app.signrequest.ActivityInjector {
    public final AppComponent app;
    public final Activity activity;

    public ScreenComponent(AppComponent app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Builds a new factory on every call from the application, its view model keys, and a
        // builder that makes one ViewModels component per saved state handle. Nothing is cached
        // between calls.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(app.application, app.viewModelKeys(), ViewModels.builder(app));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment must be set before build. The fragment component keeps this screen
        // component and takes both the factory and the application component from it.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                // ScreenComponent.this names the outer component; a plain this would be the
                // builder.
                return new PartComponent(ScreenComponent.this, fragment);
            }
        };
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // The view must be set before build. Each call returns a fresh builder.
        return new ViewComponentBuilder() {
            private View view;

            @Override
            public ViewComponentBuilder view(View view) {
                this.view = view;
                return this;
            }

            @Override
            public ViewComponent build() {
                // The view component gets the application component, not this screen component.
                return new WidgetComponent(app, view);
            }
        };
    }

    /** The base activity takes its view model through the factory: it has no field to fill. */
    @Override
    public void inject() {
    }

    /** The splash screen takes its view model through the factory: it has no field to fill. */
    @Override
    public void injectSplashActivity() {
    }

    /** A screen that syncs the account and the requests hears the app's broadcasts when in front. */
    @Override
    public void inject(DataSyncActivity activity) {
        // The cast holds only when the application object is a CertMEApp. Any other application
        // class makes it throw ClassCastException.
        activity.foregroundObserver = ((CertMEApp) app.application).getLifecycleCallbacks();
        activity.serviceHandler = app.app;
    }

    @Override
    public void launch(MainActivity activity) {
        // The main screen needs only the data sync fields, so it reuses that injection through the
        // cast.
        inject((DataSyncActivity) activity);
    }

    @Override
    public void inject(ValidatedItemsActivity activity) {
        // The sync fields come first, then the screen's own. The cast makes the call pick the
        // DataSyncActivity overload rather than this one, which would call itself without end.
        inject((DataSyncActivity) activity);
        activity.preferences = app.attributeService;
    }

    @Override
    public void inject(RequestDetailActivity activity) {
        // Same order as for the validated items: the sync fields, then the attribute service.
        inject((DataSyncActivity) activity);
        activity.binding = app.attributeService;
    }

    @Override
    public void inject(SignRequestActivity activity) {
        activity.noServiceHandler = app.app;
    }

    @Override
    public void inject(AccountValidationActivity activity) {
        activity.noServiceDialogController = app.app;
    }

    @Override
    public void injectWelcome() {
    }

    @Override
    public void inject(GDPRActivity activity) {
        activity.navigationHelper = app.app;
        activity.localizedUrlsService = app.urls;
        activity.preferencesStore = app.urlValidator;
        // Each screen gets its own new WebContentLoaderImpl, not one shared from the application
        // component.
        activity.webViewBehaviour = new WebContentLoaderImpl();
    }

    @Override
    public void inject(PeldaNixActivity activity) {
        activity.navigationHelper = app.app;
        activity.localizedUrlsService = app.urls;
        activity.preferencesStore = app.urlValidator;
        activity.webViewBehaviour = new WebContentLoaderImpl();
    }

    @Override
    public void injectActivity(TermsAndConditionsActivity activity) {
        activity.navigationHelper = app.urlValidator;
        activity.localizedUrlsService = app.urls;
        activity.noServiceHandler = app.app;
        activity.webViewBehaviour = new WebContentLoaderImpl();
    }

    /** The authentication screen opens no other screen by itself: it has no field to fill. */
    @Override
    public void onAuthenticated(AppAuthenticationActivity activity) {
    }

    /**
     * The disabled screen needs no field from here. Its base calls this once, guarded by its
     * injected flag.
     */
    @Override
    public void inject(DisabledActivity activity) {
    }

    @Override
    public void attachTo(FeedbackActivity activity) {
        activity.noServiceHandler = app.app;
    }

    @Override
    public void openFeedback(PostFailureFeedbackActivity activity) {
        activity.noServiceHandler = app.app;
    }

    /** The notification trampoline reads the app state and stores the notification. */
    @Override
    public void inject(AppActivity activity) {
        // Every AppActivity comes through here, but only a NotificationActivity has fields to
        // fill. Other activities pass through unchanged.
        if (activity instanceof NotificationActivity) {
            ((NotificationActivity) activity).appStateService = app.appState;
            ((NotificationActivity) activity).notificationRepository = app.notificationStore;
        }
    }

    /** The choice of verification takes its view model through the factory: it has no field to fill. */
    @Override
    public void refresh() {
    }

    /** The video verification opens the video session in the app's language. */
    @Override
    public void inject(LandeRenActivity activity) {
        // Its only field from here is the language settings.
        activity.languageService = app.languageSettings;
    }
}
