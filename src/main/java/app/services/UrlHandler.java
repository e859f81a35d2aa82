/*
 * Contract for acting on one incoming URL string.
 */
package app.services;

public interface UrlHandler {

    void handleUrl(String url);
}
