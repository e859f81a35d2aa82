package app.onboarding2;

/**
 * Injects the dependencies of {@link WelcomePageFragment}.
 */
public interface FragmentInjector {
    /**
     * Requires the fragment to be a WelcomePageFragment, which BaseHiltFragment casts before
     * calling.
     */
    void injectWelcomePageFragment(WelcomePageFragment fragment);
}
