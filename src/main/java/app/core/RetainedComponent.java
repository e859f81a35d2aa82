/*
 * Builds a ScreenComponent for each activity, through the builder that Hilt asks for, from the one
 * application component. It also hands out one retained lifecycle object, made once for each
 * instance of this class.
 */
package app.core;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;

/**
 * Lives as long as an activity's view models, across configuration changes; builds the component
 * of each activity instance.
 */
public final class RetainedComponent extends ServiceComponentBase {
    public final AppComponent app;
    /**
     * Created together with the component and returned on every call, so every caller within one
     * retained scope gets the same object.
     */
    private final ActivityRetainedLifecycle lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

    public RetainedComponent(AppComponent app) {
        this.app = app;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a fresh builder. The activity must be set before build, or the screen
        // component gets a null activity.
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                // The new component keeps only the application component, not this retained one.
                return new ScreenComponent(app, activity);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }
}
