/*
 * Maps crop toolbar clicks to rotation and flip calls on the crop view. Its TextSettings model is
 * created empty and is never changed here.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import callback.CropView;

public class CropToolPresenter extends BasePresenter<CropView, TextSettings> {
    public CropToolPresenter(CropView view) {
        super(view, new TextSettings());
    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        // The left button rotates by -90 degrees and the right by +90. An id that matches no
        // branch is ignored.
        if(v.getId() == R.id.crop_rotate_left) {
            host.onRotate(-90);
        } else if(v.getId() == R.id.crop_rotate_right) {
            host.onRotate(90);
        } else if(v.getId() == R.id.crop_flip_horizon) {
            host.onFlipHorizontal();
        } else if(v.getId() == R.id.crop_flip_vertical) {
            host.onFlipVertical();
        }
    }
}
