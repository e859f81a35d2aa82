package app.core;

import hf.HiltViewModelFactory;

import jf.GeneratedComponent;

/**
 * Provides the entry point used to build Hilt ViewModel factories.
 */
public abstract class BroadcastComponentBase implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
