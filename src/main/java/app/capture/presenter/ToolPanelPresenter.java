/*
 * Turns taps on the mosaic panel's buttons and moves of its depth seek bar into settings. Each
 * choice goes to host first and then to model, and nothing happens while the presenter is
 * detached.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.ShapeSettings;
import callback.EditorCallback;

import pro.capture.screenshot.widget.BubbleSeekBar;

public class ToolPanelPresenter extends BasePresenter<EditorCallback, ShapeSettings>
        implements BubbleSeekBar.OnProgressChangedListener {

    public ToolPanelPresenter(EditorCallback mosaicEditModel, ShapeSettings mosaicView) {
        super(mosaicEditModel, mosaicView);
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) {
            return;
        }

        // The stroke buttons 1x to 5x map to sizes 10 to 30 in steps of 5, and the shape buttons
        // pass fixed keys; any other id is ignored.
        int id = v.getId();
        if (id == R.id.mosaic_stroke_1x) {
            host.onMosaicSizeChanged(10);
            model.setSize(10);
        } else if (id == R.id.mosaic_stroke_2x) {
            host.onMosaicSizeChanged(15);
            model.setSize(15);
        } else if (id == R.id.mosaic_stroke_3x) {
            host.onMosaicSizeChanged(20);
            model.setSize(20);
        } else if (id == R.id.mosaic_stroke_4x) {
            host.onMosaicSizeChanged(25);
            model.setSize(25);
        } else if (id == R.id.mosaic_stroke_5x) {
            host.onMosaicSizeChanged(30);
            model.setSize(30);
        } else if (id == R.id.mosaic_shape_pixel) {
            host.onMosaicShapeSelected("m_s_pi");
            model.setShape("m_s_pi");
        } else if (id == R.id.mosaic_shape_blur) {
            host.onMosaicShapeSelected("m_s_bl");
            model.setShape("m_s_bl");
        } else if (id == R.id.mosaic_shape_poly) {
            host.onMosaicShapeSelected("m_s_po");
            model.setShape("m_s_po");
        }
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {
        if (!isAttached()) {
            return;
        }
        // Progress equal to the host's current level is skipped, so repeated callbacks at the same
        // value cause no updates.
        if (host.getMosaicLevel() != i) {
            host.onMosaicDeepChanged(i);
            model.setDepth(i);
        }
    }

    /**
     * Release and final-position events change nothing; depth follows onProgressChanged alone.
     */
    @Override
    public void getProgressOnActionUp(final BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {
    }
}
