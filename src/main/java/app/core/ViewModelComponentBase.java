package app.core;

import di.services.ApiServiceProvider;
import di.services.GsonProvider;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import jf.GeneratedComponent;

/**
 * Implements SingletonComponent and the retained and service builder entry points. It is the
 * application-wide root.
 */
public abstract class ViewModelComponentBase implements SingletonComponent, GsonProvider, ApiServiceProvider, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
