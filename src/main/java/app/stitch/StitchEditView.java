/*
 * The stitch screen as its presenter drives it: loading, the decoded items, the cut, undo, sort,
 * add, direction and auto-stitch buttons, save progress and the saved result; the sort panel
 * reports its order here too.
 */
package app.stitch;

import android.net.Uri;

import java.util.List;

import app.capture2.StitchBase;
import contract.StitchSortListener;
import views.BaseView;

public interface StitchEditView extends BaseView, StitchSortListener {
    void onLoadStarted();

    void onLoadFailed();

    void onImagesAdded(List<StitchBase> items);

    void onCut(int position);

    void clearCut(int position);

    void doCut(int position);

    void onUndoClick(int position);

    void onSortClick();

    void onAddClick();

    void onDirectionClick();

    void onAutoStitchClick();

    void onAutoStitchResult(Throwable error);

    void showSaveAd();

    void onProgress(int action, int progress);

    void onSaveResult(Uri uri);

    void requestLayoutReset(int position);
}
