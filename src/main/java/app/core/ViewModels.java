/*
 * Gives the Hilt view model factory, for one saved state handle, the map from view model class
 * name to provider that the application component builds. The static builder is what
 * ScreenComponent passes to the factory. Each build makes a new component for the handle that was
 * set last.
 */
package app.core;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Map;

import javax.inject.Provider;

/**
 * The component of one view model: hands the Hilt factory the view models that the services of
 * the application component make, by class name.
 */
public final class ViewModels extends BroadcastComponentBase implements ViewModelComponent {
    public final AppComponent app;
    public final SavedStateHandle savedStateHandle;

    public ViewModels(AppComponent app, SavedStateHandle savedStateHandle) {
        this.app = app;
        this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // The application component makes the map for this handle; this class adds no entries of
        // its own.
        return app.viewModels(savedStateHandle);
    }

    public static ViewModelComponentBuilder builder(final AppComponent app) {
        return new ViewModelComponentBuilder() {
            // Null until savedStateHandle is called; build passes it on as is.
            private SavedStateHandle handle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.handle = handle;
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ViewModels(app, handle);
            }
        };
    }
}
