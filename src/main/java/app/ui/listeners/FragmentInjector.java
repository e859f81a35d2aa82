/*
 * Injection entry point that the generated component is cast to when filling an AccountFragment's
 * dependencies.
 */
package app.ui.listeners;

public interface FragmentInjector {
    void inject(AccountFragment account);
}
