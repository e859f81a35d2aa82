/*
 * Injection entry point for a FeedbackDisabledFragment, called by HiltBaseFragment on attach.
 */
package app.disabled.feedback;

public interface FragmentInjector {
    void inject(FeedbackDisabledFragment feedbackDisabledFragment);
}
