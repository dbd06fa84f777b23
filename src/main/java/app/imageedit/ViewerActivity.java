/*
 * Shows one image file whose path arrives in the i_p intent extra. The file is decoded with
 * ImageUtils.decodeFile and displayed in a ScreenshotPreviewView, which replaces the content view.
 * A later intent to the same activity swaps the image instead of rebuilding the view.
 */
package app.imageedit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.preview2.ScreenshotPreviewView;
import app.util.ImageUtils;

import androidx.databinding.ViewDataBinding;

public class ViewerActivity extends BaseInflateActivity<ViewDataBinding>
        implements ScreenshotPreviewView.PreviewActionListener {
    public ScreenshotPreviewView viewer;
    public String itemId;

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations makes the activity close without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        itemId = intent != null ? intent.getStringExtra("i_p") : null;
        // A missing intent, a missing extra or an empty path all close the activity before the
        // viewer is built.
        if (TextUtils.isEmpty(itemId)) {
            finish();
            return;
        }

        viewer = new ScreenshotPreviewView(this, this, false, false);
        viewer.showScreenshot(ImageUtils.decodeFile(itemId), null);
        setContentView(viewer);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        itemId = intent != null ? intent.getStringExtra("i_p") : null;
        if (TextUtils.isEmpty(itemId)) {
            finish();
            return;
        }
        // Reuses the viewer built in onCreate and swaps in the image named by the new intent.
        viewer.showScreenshot(ImageUtils.decodeFile(itemId), null);
    }

    /**
     * Stitch requests from the preview do nothing in this activity.
     */
    @Override
    public void onImageStitch(Uri uri) {
    }

    @Override
    public void onPreviewDismissed() {
        // Dismissing the preview also closes the activity.
        finish();
    }
}
