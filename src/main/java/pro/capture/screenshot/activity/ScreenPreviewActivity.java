/*
 * Shows one image full-screen from the path passed in the "i_p" extra, using a PreviewView built
 * in code as the content view, which is why getLayoutId returns -1. A missing or empty path
 * finishes at once, and a new intent reuses the existing view by swapping its image. Dismissing
 * the preview finishes, and finish disables the exit animation.
 */
package pro.capture.screenshot.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.base.BaseActivity;
import pro.capture.screenshot.component.preview.PreviewActions;
import pro.capture.screenshot.component.preview.PreviewCallback;
import pro.capture.screenshot.component.preview.PreviewView;
import pro.capture.screenshot.util.PathUtils;

public class ScreenPreviewActivity extends BaseActivity<ViewDataBinding>
        implements PreviewCallback {
    public String mPath;
    public PreviewView previewView;

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void onOpen(Uri origin) {
        PreviewActions.open(this, origin);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mPath = intent != null ? intent.getStringExtra("i_p") : null;
        if (TextUtils.isEmpty(mPath)) {
            finish();
        } else {
            previewView = new PreviewView(this, this, false);
            previewView.setImage(PathUtils.parse(mPath));
            setContentView(previewView);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPath = intent != null ? intent.getStringExtra("i_p") : null;
        if (TextUtils.isEmpty(mPath)) {
            finish();
        } else {
            // previewView exists here only if onCreate received a non-empty path; otherwise that
            // instance already finished.
            previewView.setImage(PathUtils.parse(mPath));
        }
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
