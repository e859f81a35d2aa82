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
    public final hh.l_2<? super String, vg.k_2<b0_2>> pageLoader;
    /**
     * Starts empty and changes only when a page finishes with a non-null URL.
     */
    public String lastPageUrl;

    public CustomWebViewClient(hh.l_2<? super String, vg.k_2<b0_2>> function1) {
        this.pageLoader = function1;
        this.lastPageUrl = "";
    }

    // Every request is served through the page loader; a failed load or a body without
    // a media type yields an empty response.
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        ih.i_2.f("view", webView);
        ih.i_2.f("request", webResourceRequest);
        String uri = webResourceRequest.getUrl().toString();
        ih.i_2.e("request.url.toString()", uri);
        Object result = this.pageLoader.invoke(uri).c;
        // A result of type vg.k_2.a_2 counts as a failed load and falls through to the empty
        // response.
        boolean failed = result instanceof vg.k_2.a_2;
        if (!failed) {
            b0_2 httpResponse = (b0_2) result;
            c0_2 body;
            t_2 mediaType;
            if (httpResponse != null && (body = httpResponse.H) != null) {
                mediaType = body.b();
            } else {
                mediaType = null;
            }
            if (mediaType != null) {
                // Reached only when the response and its body were both non-null in the check
                // above.
                c0_2 responseBody = httpResponse.H;
                InputStream stream = responseBody != null ? responseBody.c().d0() : null;
                // Only the two parts joined by '/' form the MIME type; the charset goes separately
                // as the encoding, which may be null.
                String mimeType = mediaType.b + "/" + mediaType.c;
                Charset charset = mediaType.a(vj.a_2.b);
                String encoding = charset != null ? charset.name() : null;
                return new WebResourceResponse(mimeType, encoding, stream);
            }
        }
        return new WebResourceResponse(null, null, null);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        ih.i_2.f("view", webView);
        ih.i_2.f("request", webResourceRequest);
        ih.i_2.f("error", webResourceError);
        // This variant is called for subresource failures too, so one failing image or script
        // blanks the whole page.
        webView.loadUrl("about:blank");
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        ih.i_2.f("view", webView);
        ih.i_2.f("request", webResourceRequest);
        ih.i_2.f("errorResponse", webResourceResponse);
        webView.loadUrl("about:blank");
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        ih.i_2.f("view", webView);
        ih.i_2.f("handler", sslErrorHandler);
        ih.i_2.f("error", sslError);
        // The default handling cancels the load, so the page never proceeds past a certificate
        // error before it is blanked.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        webView.loadUrl("about:blank");
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        ih.i_2.f("view", webView);
        super.onPageFinished(webView, str);
        if (str != null) {
            this.lastPageUrl = str;
        }
    }
}
