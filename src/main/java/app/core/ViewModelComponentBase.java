/*
 * Abstract type with no body that joins SingletonComponent, the Gson and API service providers,
 * and Hilt's activity-retained and service component builder entry points; ManagedApplication
 * casts its component to SingletonComponent to run injection.
 */
package app.core;

import di.services.ApiServiceProvider;
import di.services.GsonProvider;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase implements SingletonComponent, GsonProvider, ApiServiceProvider, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
