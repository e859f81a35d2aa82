/*
 * Injection entry point that fills an AccountValidationFragment's dependencies from the Hilt
 * component.
 */
package app.accountvalidation2;

public interface VerifyInjector {
    void inject(AccountValidationFragment fragment);
}
