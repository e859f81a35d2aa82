package app.core;

import app.authfailed.BiometricInjector;
import app.chat.ChatFragmentComponent;
import app.documents.DocumentsFragmentInjector;
import app.hilt.Injectable;
import app.home.HomeFragmentInjector;
import app.inject.HiltInjector;
import app.intro.IntroFragmentInjector;
import app.notifications.NotificationsFragmentInjector;
import app.otpinput.OtpInjector;
import app.profile.ProfileFragmentInjector;
import app.scanqr.ScanQrFragmentComponent;
import app.settings.SettingsFragmentInjector;
import app.signrequest.SignRequestFragmentInjector;
import app.ui.verification.LandeRenFragmentInjector;
import app.verificationsteps.VerificationFragmentInjector;
import app.accountvalidation2.VerifyInjector;
import app.zenbeto.VerificationFailedInjector;
import app.welcome.ListInjector;

import hf.DefaultViewModelFactories;

import jf.GeneratedComponent;

/**
 * Implements the fragment ViewModel factory entry point. Each listed injector serves one fragment
 * or dialog, so a new injected fragment needs its injector added here.
 */
public abstract class ActivityComponentBase implements ScanQrFragmentComponent, VerifyInjector, Injectable, BiometricInjector, IntroFragmentInjector, HomeFragmentInjector, ProfileFragmentInjector, DocumentsFragmentInjector, NotificationsFragmentInjector, ListInjector, SettingsFragmentInjector, SignRequestFragmentInjector, VerificationFragmentInjector, VerificationFailedInjector, HiltInjector, LandeRenFragmentInjector, OtpInjector, ChatFragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
