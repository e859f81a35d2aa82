/*
 * Abstract type with no body that merges many screen injector and callback interfaces with Hilt's
 * activity view-model entry point and its fragment and view component builder entry points. Any
 * concrete component that extends it must supply every method of all these interfaces, so adding
 * an interface here adds a requirement for that component.
 */
package app.core;

import app.accountvalidation.AccountValidationInjector;
import app.ui.handlers.AuthenticationCallback;
import app.feedback.FeedbackNavigator;
import app.ui.main.MainActivityLauncher;
import app.galtevel.Refreshable;
import app.requestdetail.RequestDetailInjector;
import app.peldanix.PeldaNixComponent;
import app.landeren.LandeRenInjector;
import app.onboarding2.WelcomeInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import feedback.ActivityAttacher;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponent;

public abstract class HiltComponentBase implements AccountValidationInjector, AuthenticationCallback, Refreshable, ActivityAttacher, MainActivityLauncher, PeldaNixComponent, WelcomeInjector, FeedbackNavigator, RequestDetailInjector, LandeRenInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
