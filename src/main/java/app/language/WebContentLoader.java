package app.language;

import ck.b0_2;

import com.belnera.certme.ui.common.ContentWebView;

import hh.a_2;
import hh.l_2;

import vg.k_2;
import vg.q_2;

/**
 * Loads a URL into a web view and reports reaching its bottom.
 */
public interface WebContentLoader {
    void setBottomReachedCallback(a_2<q_2> bottomReached);

    void loadContent(ContentWebView webView, String urlToLoad, l_2<? super String, k_2<b0_2>> contentLoader);
}
