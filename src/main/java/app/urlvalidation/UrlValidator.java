/*
 * Contract for URL checks by category; DefaultUrlValidator returns normally to accept a URL and
 * throws to reject it.
 */
package app.urlvalidation;

public interface UrlValidator {
    void validateLegalDocsUrl(String url);

    void validateDynamicLinkUrl(String url);

    void validateWebsiteUrl(String url);

    void validateApiUrl(String url);
}
