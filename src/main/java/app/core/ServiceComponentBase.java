package app.core;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import jf.GeneratedComponent;

/**
 * Implements the activity component builder and the retained lifecycle entry points, whatever its
 * name says.
 */
public abstract class ServiceComponentBase implements ff.a_2, ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
