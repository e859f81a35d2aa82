/*
 * Injects dependencies into a SignRequestFragment; SignRequestTextPayloadFragment reaches it
 * through its component.
 */
package app.signrequest;

public interface FragmentInjector {
    
    void inject(SignRequestFragment fragment);
}
