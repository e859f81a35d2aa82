/*
 * Declares the injection call made on the fragment's generated Hilt component.
 */
package app.inject;

public interface HiltInjector {
    void inject(ResendFragment f);
}
