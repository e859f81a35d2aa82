/*
 * Bridges an OkHttp loader into a WebView: shouldInterceptRequest answers each request from the
 * loader, and the error callbacks and onPageFinished react to what the WebView reports afterwards.
 */
package app.ui2

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import okhttp3.Response

/**
 * Loads each page of a legal document through [pageLoader] (the app's own HTTP client, so that the
 * URL checks apply) and remembers the last page loaded. A failed page shows a blank page.
 */
class CustomWebViewClient(@JvmField val pageLoader: (String) -> Result<Response>) : WebViewClient() {
    @JvmField
    var lastPageUrl: String = ""

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse {
        // A failed load gives null here and falls through to the empty response below.
        val response = pageLoader(request.url.toString()).getOrNull()
        val body = response?.body
        val mediaType = body?.contentType()
        // A body without a content type is not streamed; the charset defaults to UTF-8, so
        // text/html with no charset is served as text/html in UTF-8.
        if (mediaType != null) {
            return WebResourceResponse("${mediaType.type}/${mediaType.subtype}", mediaType.charset(Charsets.UTF_8)?.name(), body.byteStream())
        }
        response?.close()
        // A response with no data keeps the WebView from loading the URL by itself.
        return WebResourceResponse(null, null, null)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) view.loadUrl("about:blank")
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        view.loadUrl("about:blank")
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        super.onReceivedSslError(view, handler, error)
        view.loadUrl("about:blank")
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The about:blank loaded on errors also finishes here and becomes lastPageUrl.
        if (url != null) lastPageUrl = url
    }
}
