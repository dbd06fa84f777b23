/*
 * Keeps the search bar and the capturing web view in step with page loads.
 * shouldOverrideUrlLoading returns false, so links load inside this web view. onPageStarted shows
 * the new URL in searchLayout, when one is set, and resets the view's capture state.
 * onPageFinished loads a script into the page only on SDK levels before 19.
 */
package app.capture.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.SdkVersion;

import pro.capture.screenshot.widget.CapableWebView;
import pro.capture.screenshot.widget.search.SearchViewLayout;

/**
 * A web view client that reacts to the page loading state.
 */
public class PageLoadClient extends WebViewClient {

    /**
     * May be null. onPageStarted checks it before use.
     */
    public final SearchViewLayout searchLayout;

    public PageLoadClient(SearchViewLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (SdkVersion.isSdkBefore(19)) {
            // Defines a script function that removes sticky and fixed elements from the page
            String removeScript = "javascript:"
                    + "function scRemoveSticky(){"
                    + "var elements=document.querySelectorAll('body *');"
                    + "for(var i=0;i<elements.length;i++){"
                        + "var pos=getComputedStyle(elements[i]).position;"
                        + "if(pos=='sticky'||pos=='fixed'||pos=='-webkit-sticky'){"
                            + "elements[i].parentNode.removeChild(elements[i])"
                        + "}"
                    + "}"
                + "};";
            // A javascript: URL runs the script in the page that has just finished loading.
            view.loadUrl(removeScript);
        }
    }

    @Override
    public void onPageStarted(final WebView view, String url, Bitmap favicon) {
        // The cast requires the client to be attached to a CapableWebView.
        if (searchLayout != null) searchLayout.setExpandedText(url);
        ((CapableWebView) view).resetCapture();
    }
}
