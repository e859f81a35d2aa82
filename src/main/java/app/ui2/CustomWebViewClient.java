/*
 * WebView client that routes every resource request through the supplied pageLoader function. It
 * builds each WebResourceResponse from the loaded body's stream and media type, and gives an empty
 * response when the load fails or no media type is found. Main-frame load errors, any HTTP error
 * and any SSL error send the view to about:blank, and each non-null finished page URL is stored in
 * lastPageUrl.
 */
package app.ui2;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ck.b0_2;
import ck.c0_2;
import ck.t_2;

import java.io.InputStream;
import java.nio.charset.Charset;

public final class CustomWebViewClient extends WebViewClient {
    public final kotlin.jvm.functions.Function1<? super String, kotlin.Result<b0_2>> pageLoader;
    /**
     * Starts as an empty string and is replaced only by non-null URLs from onPageFinished.
     */
    public String lastPageUrl;

    public CustomWebViewClient(kotlin.jvm.functions.Function1<? super String, kotlin.Result<b0_2>> function1) {
        this.pageLoader = function1;
        this.lastPageUrl = "";
    }

    // Every request is served through the page loader; a failed load or a body without
    // a media type yields an empty response.
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        String uri = webResourceRequest.getUrl().toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "request.url.toString()");
        // A result that is a kotlin.Result.a_2 goes straight to the empty response; anything else
        // is cast to b0_2 and may still be null.
        Object result = this.pageLoader.invoke(uri).c;
        boolean failed = result instanceof kotlin.Result.a_2;
        if (!failed) {
            b0_2 httpResponse = (b0_2) result;
            c0_2 body;
            t_2 mediaType;
            // A null result, a null body H or a null media type from body.b() all lead to the
            // empty-response path.
            if (httpResponse != null && (body = httpResponse.H) != null) {
                mediaType = body.b();
            } else {
                mediaType = null;
            }
            if (mediaType != null) {
                c0_2 responseBody = httpResponse.H;
                InputStream stream = responseBody != null ? responseBody.c().d0() : null;
                // Joins the media type's b and c parts with a slash; for example, parts text and
                // html give text/html.
                String mimeType = mediaType.b + "/" + mediaType.c;
                // The charset comes from mediaType.a with vj.a_2.b passed in; a null charset
                // leaves the encoding null.
                Charset charset = mediaType.a(vj.a_2.b);
                String encoding = charset != null ? charset.name() : null;
                return new WebResourceResponse(mimeType, encoding, stream);
            }
            // Without a media type, the body's stream is still opened and then closed so it does
            // not stay open, and close errors are swallowed because the empty response follows
            // anyway.
            if (httpResponse != null && httpResponse.H != null) {
                try {
                    httpResponse.H.c().d0().close();
                } catch (Exception ignored) {
                }
            }
        }
        // Returning a non-null empty response rather than null stops the WebView from fetching the
        // URL itself.
        return new WebResourceResponse(null, null, null);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webResourceError, "error");
        // This variant is called for subresource failures too, so only a main frame failure
        // blanks the whole page.
        if (webResourceRequest.isForMainFrame()) {
            webView.loadUrl("about:blank");
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webResourceResponse, "errorResponse");
        // onReceivedHttpError also fires for subresources, so with no main-frame check here any
        // failing request blanks the whole page.
        webView.loadUrl("about:blank");
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sslErrorHandler, "handler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sslError, "error");
        // The base WebViewClient cancels the request on an SSL error, and the view is then sent to
        // about:blank.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        webView.loadUrl("about:blank");
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "view");
        super.onPageFinished(webView, str);
        // A null URL leaves the previously stored URL unchanged.
        if (str != null) {
            this.lastPageUrl = str;
        }
    }
}
