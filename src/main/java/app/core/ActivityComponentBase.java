/*
 * Abstract type with no members that joins the scan-QR, verify, chat and other injector interfaces
 * with Hilt's fragment view-model entry point under one component type.
 */
package app.core;

import app.chat.ChatFragmentComponent;
import app.hilt.Injectable;
import app.inject.HiltInjector;
import app.scanqr.ScanQrFragmentComponent;
import app.accountvalidation2.VerifyInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements ScanQrFragmentComponent, VerifyInjector, Injectable, HiltInjector, ChatFragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
