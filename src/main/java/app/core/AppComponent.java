package app.core;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application component: creates every service of the app once, fills the application's
 * fields, makes the view models and builds the components of activities and services.
 */
public final class AppComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    public final Application application;
    public final KeyguardManager keyguardManager;

    public AppComponent(Application application) {
        this.application = application;
        this.keyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
    }


    /** The view models that the Hilt factory makes, by class name. */
    public Map<String, Provider<ViewModel>> viewModels(SavedStateHandle handle) {
        Map<String, Provider<ViewModel>> models = new LinkedHashMap<>();
        return models;
    }

    public Set<String> viewModelKeys() {
        return viewModels(null).keySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponent build() {
                return new RetainedComponent(AppComponent.this);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            private Service service;

            @Override
            public ServiceComponentBuilder service(Service service) {
                this.service = service;
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new BackgroundComponent(AppComponent.this, service);
            }
        };
    }
}
