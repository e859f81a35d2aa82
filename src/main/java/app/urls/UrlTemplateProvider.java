/*
 * Supplies the GDPR, PeldaNix and terms URLs; LocalizedUrlProvider implements it.
 */
package app.urls;

public interface UrlTemplateProvider {
    String getGdprUrl();

    String getPeldaNixUrl();

    String getTermsAndConditionsUrl();
}
