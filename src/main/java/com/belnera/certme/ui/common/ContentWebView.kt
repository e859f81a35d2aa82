package com.belnera.certme.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui2.CustomWebViewClient
import app.ui2.IgnoreStringAction

/**
 * Web view that reports when the bottom of the loaded page is reached.
 */
@SuppressLint("ViewConstructor")
class ContentWebView(context: Context, set: AttributeSet?) : WebView(context, set, 0) {

    /**
     * Called when the page reaches the bottom of its
     * scroll area, passing the url of the last page loaded.
     */
    var onBottomReachedForUrl: (String) -> Unit = IgnoreStringAction.instance as (String) -> Unit

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

        // A clamped vertical scroll at scrollY 0 is the top edge. Any other clamped position is
        // the bottom.
        if(clampedY) {
            if(scrollY != 0) onBottomReachedForUrl(contentWebViewClient.lastPageUrl)
        }
    }

    /**
     * This is set only through setWebViewClient. An over-scroll before a client is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentWebViewClient: CustomWebViewClient

    override fun setWebViewClient(client: WebViewClient) {
        // Any other client type is rejected, so lastPageUrl can always be read when the bottom is
        // reached.
        if(client is CustomWebViewClient) {
            contentWebViewClient = client
            super.setWebViewClient(client)
        }
        else throw Exception("This implementation requires the WebViewClient to extend ContentWebViewClient")
    }
}
