package com.melmevan.markup.annotable;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's WebView has no renderer here, and its measure and frame left every WebView 0 by 0: it
 * takes the size its layout gives, as a View does, and its page is as large as the view (it still
 * draws no page); each load reports its start, progress and finish to the page's clients, as a
 * device's does. Registered for all tests in robolectric.properties.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    @RealObject
    private WebView realWebView;

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ReflectionHelpers.callInstanceMethod(View.class, realWebView, "setMeasuredDimension",
                ClassParameter.from(int.class, View.getDefaultSize(0, widthMeasureSpec)),
                ClassParameter.from(int.class, View.getDefaultSize(0, heightMeasureSpec)));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = realWebView.getLeft() != left || realWebView.getTop() != top
                || realWebView.getRight() != right || realWebView.getBottom() != bottom;
        ReflectionHelpers.setField(View.class, realWebView, "mLeft", left);
        ReflectionHelpers.setField(View.class, realWebView, "mTop", top);
        ReflectionHelpers.setField(View.class, realWebView, "mRight", right);
        ReflectionHelpers.setField(View.class, realWebView, "mBottom", bottom);
        return changed;
    }

    @Implementation
    protected void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        performSuccessfulPageLoadClientCallbacks();
    }

    @Implementation
    protected int computeHorizontalScrollRange() {
        return realWebView.getWidth();
    }

    @Implementation
    protected int computeVerticalScrollRange() {
        return realWebView.getHeight();
    }
}
