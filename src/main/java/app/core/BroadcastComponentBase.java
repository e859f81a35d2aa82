/*
 * Empty abstract type that pairs Hilt's view-model factories entry point with GeneratedComponent.
 */
package app.core;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BroadcastComponentBase implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
