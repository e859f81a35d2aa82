package app.core;

import androidx.fragment.app.Fragment;

import app.accountvalidation2.AccountValidationFragment;
import app.authfailed.AppAuthenticationFailedDialogInjector;
import app.scan.QrScannerFragment;
import app.ui.Injectable;
import app.onboarding2.WelcomePageFragment;
import app.disabled.feedback.FeedbackDisabledFragment;
import app.ui.listeners.AccountFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The component of one fragment or dialog: injects it and gives its view models the Hilt factory.
 */
public final class PartComponent extends ActivityComponentBase implements FragmentComponent, Injectable, app.onboarding2.FragmentInjector, app.ui.listeners.FragmentInjector, app.requests.FragmentInjector, ui.disabled.status.FragmentInjector, AppAuthenticationFailedDialogInjector, app.disabled.feedback.FragmentInjector, app.ui.verification.FragmentInjector, app.zenbeto.LandeRenFragmentInjector, app.signrequest.FragmentInjector {
    public final ScreenComponent screen;
    public final AppComponent app;
    public final Fragment fragment;

    public PartComponent(ScreenComponent screen, Fragment fragment) {
        this.screen = screen;
        this.app = screen.app;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return screen.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectWelcomePageFragment(WelcomePageFragment fragment) {
        fragment.changeLanguageBehaviour = app.languages;
    }

    @Override
    public void inject(AccountFragment fragment) {
        fragment.languageUIService = app.languageResources;
        fragment.changeLanguageBehaviour = app.languages;
    }

    /** The requests page, the disabled screen's status, the authentication-failed dialog and the pending verification have no field to fill. */
    @Override
    public void inject() {
    }

    @Override
    public void inject(FeedbackDisabledFragment fragment) {
        fragment.helper = app.app;
    }

    @Override
    public void inject(AccountValidationFragment fragment) {
        fragment.binding = app.attributeService;
    }

    @Override
    public void inject(QrScannerFragment fragment) {
        fragment.scanHandler = app.app;
    }

    /** The response QR's fragment has no field to fill. */
    @Override
    public void injectShowQrFragment() {
    }

    @Override
    public void injectDisabledStatusFragment() {
    }

    /** The sign request's payload part labels a verification payload's attributes. */
    @Override
    public void inject(app.signrequest.SignRequestFragment fragment) {
        fragment.attributesService = app.attributeService;
    }

    /** The phone number step reads the app's language for its country. */
    @Override
    public void injectFragment(app.ui.verification.LandeRenFragment fragment) {
        fragment.languageService = app.languageSettings;
    }

    /** The wait for the eID has no field to fill. */
    @Override
    public void inject(app.inject.ResendFragment fragment) {
    }

    /** The verified attributes are shown with their labels. */
    @Override
    public void inject(chat.ChatFragment fragment) {
        fragment.attributesService = app.attributeService;
    }
}
