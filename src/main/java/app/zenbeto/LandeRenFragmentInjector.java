package app.zenbeto;

/** Implemented by the fragment component: the failure screen has no field to fill. */
public interface LandeRenFragmentInjector {
    void inject();
}
