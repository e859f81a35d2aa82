package app.ui.verification;

/**
 * Implemented by the component returned from d(); fills the dependencies of one
 * LandeRenFragment.
 */
public interface FragmentInjector {
    void injectFragment(LandeRenFragment fragment);
}
