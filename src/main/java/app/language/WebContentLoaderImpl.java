/*
 * Loads a URL into a ContentWebView. It installs a CustomWebViewClient built from the loader
 * function, records the URL, registers a UrlReachedListener that fires bottomReachedCallback when
 * that URL's page is scrolled to the bottom, disables file and content access, and then loads the
 * page.
 */
package app.language;

import android.graphics.Color;
import android.webkit.WebSettings;

import app.ui2.CustomWebViewClient;

import okhttp3.Response;

import com.belnera.certme.ui.common.ContentWebView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Result;
import kotlin.Unit;

public final class WebContentLoaderImpl implements WebContentLoader {

    public ContentWebView contentWebView;

    public String url;

    /**
     * This no-op default lets a bottom event arrive safely before setBottomReachedCallback is
     * called.
     */
    public Function0<Unit> bottomReachedCallback = DefaultBottomCallback.instance;

    public WebContentLoaderImpl() { }

    @Override
    public final void loadContent(ContentWebView webView, String urlToLoad, Function1<? super String, Result<Response>> contentLoader) {
        this.contentWebView = webView;
        webView.setWebViewClient(new CustomWebViewClient(contentLoader));
        // The listener compares against this field on each event, so a later loadContent call
        // moves matching to the new URL.
        this.url = urlToLoad;

        this.contentWebView.setOnBottomReachedForUrl(new UrlReachedListener(this));

        // The hosting layout shows through.
        this.contentWebView.setBackgroundColor(Color.TRANSPARENT);
        // keep the page away from local files and content providers
        final WebSettings settings = this.contentWebView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);

        // Loading comes last, after the client, listener and settings are in place.
        this.contentWebView.loadUrl(this.url);
    }

    @Override
    public final void setBottomReachedCallback(Function0<Unit> bottomReachedCallback) {
        // The listener reads this field on every event, so a replacement takes effect without
        // reloading.
        this.bottomReachedCallback = bottomReachedCallback;
    }
}
