/*
 * Single-method hook through which RequestFragmentBase runs injection on the first attach.
 */
package app.requests;

public interface FragmentInjector {
    void inject();
}
