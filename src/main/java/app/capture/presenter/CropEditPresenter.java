/*
 * Forwards the crop edit bar's two buttons to the host once attached: cancel reselects the crop
 * main tab, and done reports the crop tool as chosen. Other ids and clicks while detached do
 * nothing.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import callback.CropView;

public class CropEditPresenter extends BasePresenter<CropView, TextSettings> {

    public CropEditPresenter(CropView view) {
        super(view, new TextSettings());
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.edit_cancel) {
            host.onMainTabSelected(R.id.main_crop);
        } else if (id == R.id.edit_done) {
            host.onToolSelected(R.id.main_crop);
        }
    }

}
