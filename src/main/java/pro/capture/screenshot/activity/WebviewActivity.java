/*
 * Opens one page in its own screen: start packs the address and title into the intent, onCreate
 * reads them back to set the toolbar title and load the page, and onDestroy tears the web view
 * down. The page loads only when the address extra is non-empty, so an empty or missing address
 * leaves a blank view under the title.
 */
package pro.capture.screenshot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import app.imageedit.BindingActivity;

import pro.capture.screenshot.databinding.ActivityWebviewBinding;

/**
 * Shows one web page under a toolbar carrying the given title. Links open in the same view, and
 * the bar under the toolbar follows the page's loading progress.
 */
public class WebviewActivity extends BindingActivity<ActivityWebviewBinding> {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public static void start(Context context, String url, String title) {
        // A null context has nothing to start from, so the call does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // Android requires a new task when an activity is started from a context that is not
        // itself an activity, such as an application or service context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }

        // Without a WebViewClient the view hands link clicks to another app instead of loading
        // them here.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.webProgress.setProgress(newProgress);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            binding.webProgress.show();
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the web view's internal resources when the screen goes away.
        binding.webView.destroy();
        super.onDestroy();
    }
}
