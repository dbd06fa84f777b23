/*
 * Tests PreviewImageActivity opened the way the home's recent list opens it. The tests cover
 * loading, going to the editor, sharing, double-tap zoom, and deletion through a media-store
 * consent request. The open helper starts the preview with the image in "m_c_s_p" and the "p_s_a"
 * flag set. It then draws the SubsamplingScaleImageView into a scratch canvas and idles until the
 * progress indicator stops being VISIBLE. Images are made by StitchEditActivityTest.png and turned
 * into share URIs by ShareProvider.getShareUri.
 */
package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.capture.screenshot.activity.StitchEditActivityTest.idle;
import static pro.capture.screenshot.activity.StitchEditActivityTest.png;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.bravolia.module.kernel.provider.ShareProvider;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melmevan.markup.annotable.R;
import com.melmevan.markup.annotable.activity.MarkupActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewImageActivityTest {

    /** Opens the preview as a recent item of the home does (NavUtil.openPreviewImage(uri, true)). */
    static PreviewImageActivity open(Uri image) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class)
                .putExtra("m_c_s_p", image).putExtra("p_s_a", true);
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // Each round draws the view and idles 100 ms. After 50 rounds the helper returns anyway,
        // and the caller's check on the progress visibility fails a load that never finished.
        for (int i = 0; i < 50 && preview.binding.previewImageProgress.getVisibility() == View.VISIBLE; i++) {
            preview.binding.previewImage.draw(canvas);
            idle(100);
        }
        return preview;
    }

    @Test
    public void anImageOpensGoesToTheEditorAndIsDeletedThroughTheMediaStore() throws Exception {
        Uri image = ShareProvider.getShareUri(png("recent.png", 200, 300, Color.CYAN));
        PreviewImageActivity preview = open(image);
        assertEquals(View.GONE, preview.binding.previewImageProgress.getVisibility());
        // getSWidth is the source image's width, 200 as created, not the view's width.
        assertEquals(200, preview.binding.previewImage.getSWidth());

        preview.findViewById(R.id.preview_edit).performClick();
        Intent editor = null;
        // The edit click may start more than one activity, so this drains every recorded start and
        // keeps the one whose class is MarkupActivity.
        for (Intent next; (next = shadowOf(preview).getNextStartedActivity()) != null; ) {
            if (MarkupActivity.class.getName().equals(next.getComponent().getClassName())) {
                editor = next;
            }
        }
        assertNotNull(editor);
        assertEquals(image, editor.getParcelableExtra("i_p"));
        assertTrue(preview.isFinishing());

        // A fresh preview is opened because the first one is already finishing.
        preview = open(image);
        preview.findViewById(R.id.preview_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // the media store's consent screen for deleting the image
        ShadowActivity.IntentSenderRequest consent = shadowOf(preview).getLastIntentSenderRequest();
        Intent asked = shadowOf(((RoboIntentSender) consent.intentSender).getPendingIntent()).getSavedIntent();
        assertEquals(image, asked.getClipData().getItemAt(0).getUri());
        // the user allows the deletion: the preview closes
        preview.getActivityResultRegistry().dispatchResult(consent.requestCode, Activity.RESULT_OK, null);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void shareSendsAChooserWithTheImageAndADoubleTapZoomsIn() throws Exception {
        Uri image = ShareProvider.getShareUri(png("big.png", 1000, 1500, Color.CYAN));
        PreviewImageActivity preview = open(image);
        preview.findViewById(R.id.preview_share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT, and the image travels as that
        // intent's EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));

        SubsamplingScaleImageView view = preview.binding.previewImage;
        float fitted = view.getScale();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Two taps at the same point, their downs 150 ms apart, fall inside the double-tap
        // timeout, so the view treats them as one double tap rather than two single taps.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        Thread.sleep(700); // the zoom animates by the wall clock, step by step as the view draws
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // The zoom must more than double the scale measured right after loading, when the image
        // was fitted to the view.
        assertTrue(view.getScale() > 2 * fitted);
    }
}
