/*
 * Shows the image at the path passed in the "i_p" extra as a full-window preview and closes when
 * the preview ends.
 */
package app.imageedit;

import app.screenshot.preview.ScreenPreviewView;

import app.util.ImageUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

public class UrlViewActivity extends BindingActivity<ViewDataBinding> implements ScreenPreviewView.PreviewListener {
    public ScreenPreviewView webView;
    public String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or an empty extra finishes the activity at once, and onNewIntent
        // applies the same rule.
        pageUrl = intent == null ? null : intent.getStringExtra("i_p");
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }
        webView = new ScreenPreviewView(this, this, false, false);
        webView.showBitmap(ImageUtils.decodeFile(pageUrl), null);
        setContentView(webView);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageUrl = intent == null ? null : intent.getStringExtra("i_p");
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }
        // Reuses the view created in onCreate and only swaps the bitmap.
        webView.showBitmap(ImageUtils.decodeFile(pageUrl), null);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animation resources turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPreviewFinished() {
        finish();
    }

    @Override
    public void onStitchRequest(Uri stitchUri) {
    }
}
