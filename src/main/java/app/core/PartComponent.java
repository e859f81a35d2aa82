package app.core;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one fragment or dialog: injects it and gives its view models the Hilt factory.
 */
public final class PartComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    public final ScreenComponent screen;
    public final AppComponent app;
    public final Fragment fragment;

    public PartComponent(ScreenComponent screen, Fragment fragment) {
        this.screen = screen;
        this.app = screen.app;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return screen.getHiltInternalFactoryFactory();
    }
}
