package app.core;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.BaseActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one activity: injects it, gives its view models the Hilt factory and builds
 * the components of its fragments and views.
 */
public final class ScreenComponent implements ActivityComponent, BaseActivityInjector, app.splash.ActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    public final AppComponent app;
    public final Activity activity;

    public ScreenComponent(AppComponent app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(app.application, app.viewModelKeys(), ViewModels.builder(app));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new PartComponent(ScreenComponent.this, fragment);
            }
        };
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilder() {
            private View view;

            @Override
            public ViewComponentBuilder view(View view) {
                this.view = view;
                return this;
            }

            @Override
            public ViewComponent build() {
                return new WidgetComponent(app, view);
            }
        };
    }

    /** The base activity takes its view model through the factory: it has no field to fill. */
    @Override
    public void inject() {
    }

    /** The splash screen takes its view model through the factory: it has no field to fill. */
    @Override
    public void inject2() {
    }
}
