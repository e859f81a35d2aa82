/*
 * Contract for loading a URL into a ContentWebView, given a function that maps a URL string to a
 * Result of an okhttp Response, and for setting the bottom-reached callback.
 */
package app.language;

import okhttp3.Response;

import com.belnera.certme.ui.common.ContentWebView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Result;
import kotlin.Unit;

public interface WebContentLoader {
    void setBottomReachedCallback(Function0<Unit> bottomReached);

    void loadContent(ContentWebView webView, String urlToLoad, Function1<? super String, Result<Response>> contentLoader);
}
