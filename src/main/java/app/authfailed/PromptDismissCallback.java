/*
 * One-method interface, usable as a lambda, whose dismiss takes nothing.
 */
package app.authfailed;

public interface PromptDismissCallback {
    void dismiss();
}
