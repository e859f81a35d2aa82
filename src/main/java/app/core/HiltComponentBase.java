package app.core;

import app.accountvalidation.AccountValidationInjector;
import app.activities.ActivityInjector;
import app.ui.handlers.AuthenticationCallback;
import app.base.EntryPoint;
import app.components.ComponentInjector;
import app.coroutines.CoroutinesInjector;
import app.dialogs.DialogInjector;
import app.feedback.FeedbackNavigator;
import app.ui.main.MainActivityLauncher;
import app.main.MainInjector;
import app.messaging.ScanInjector;
import app.galtevel.Refreshable;
import app.requestdetail.RequestDetailInjector;
import app.screens.ScreenInjector;
import app.peldanix.PeldaNixComponent;
import app.settings.SettingsInjector;
import app.signrequest.SignRequestInjector;
import app.splash.SplashInjector;
import app.terms.TermsInjector;
import app.ui.UiInjector;
import app.landeren.LandeRenInjector;
import app.onboarding2.WelcomeInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import feedback.ActivityAttacher;

import hf.DefaultViewModelFactories;

import jf.GeneratedComponent;

/**
 * Implements the activity-level Hilt entry points: the activity ViewModel factories and the
 * fragment and view component builders. Each injector interface adds one inject method for a
 * screen or helper. A newly injected activity needs its injector listed here.
 */
public abstract class HiltComponentBase implements AccountValidationInjector, AuthenticationCallback, Refreshable, MainInjector, CoroutinesInjector, ActivityAttacher, MainActivityLauncher, ComponentInjector, UiInjector, PeldaNixComponent, SplashInjector, TermsInjector, WelcomeInjector, FeedbackNavigator, SettingsInjector, RequestDetailInjector, SignRequestInjector, ActivityInjector, DialogInjector, ScreenInjector, ScanInjector, LandeRenInjector, EntryPoint, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
