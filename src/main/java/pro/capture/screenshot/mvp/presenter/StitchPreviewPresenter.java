/*
 * Maps the stitch preview screen's buttons to view actions one to one: close, add image, done,
 * close the newbie guide, switch direction, switch mode and stop scrolling.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.view.StitchPreviewView;

public class StitchPreviewPresenter extends BasePresenter<StitchPreviewView> {

    public StitchPreviewPresenter(StitchPreviewView model) {
        super(model);
    }

    @Override
    public void onClick(View view) {
        // Unknown ids and clicks made when no view is attached do nothing; this presenter keeps no
        // model.
        if (!isViewAttached()) return;
        int id = view.getId();
        if (id == R.id.stitch_preview_close) {
            this.view.close();
        } else if (id == R.id.stitch_preview_add) {
            this.view.addImage();
        } else if (id == R.id.stitch_preview_done) {
            this.view.onDone();
        } else if (id == R.id.close_stitch_newbie) {
            this.view.closeNewbieGuide();
        } else if(id == R.id.stitch_preview_direction){
            this.view.switchDirection();
        } else if(id == R.id.stitch_preview_mode){
            this.view.switchMode();
        } else if(id == R.id.stitch_preview_stop_scroll){
            this.view.stopScroll();
        }
    }
}
