/*
 * Keeps the chosen crop aspect ratio in the model as a button id and reports each pick to the host
 * as an x, y pair. The constructor turns an incoming ratio into a button id through
 * aspectRatioIds. onClick goes the other way through its switch, with -1, -1 standing for a free
 * ratio.
 */
package app.capture.presenter;

import android.util.SparseIntArray;
import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import callback.CropView;

public class CropRatioPresenter extends BasePresenter<CropView, TextSettings> {

    // keyed by x << y of the ratio, -1 for a free ratio
    public static final SparseIntArray aspectRatioIds;
    static {
        // Each key is the constructor's ratioX << ratioY, so 2:3 gives 2 << 3 = 16 and 4:5 gives 4
        // << 5 = 128; every listed key is distinct.
        aspectRatioIds = new SparseIntArray();
        aspectRatioIds.put(-1, R.id.crop_aspect_free);
        aspectRatioIds.put(2, R.id.crop_aspect_square);
        aspectRatioIds.put(16, R.id.crop_aspect_2_3);
        aspectRatioIds.put(12, R.id.crop_aspect_3_2);
        aspectRatioIds.put(48, R.id.crop_aspect_3_4);
        aspectRatioIds.put(32, R.id.crop_aspect_4_3);
        aspectRatioIds.put(128, R.id.crop_aspect_4_5);
        aspectRatioIds.put(80, R.id.crop_aspect_5_4);
        aspectRatioIds.put(9 << 16, R.id.crop_aspect_9_16);
        // 2 << 12 is 8192, the same number as 16 << 9, so a 16:9 ratio finds this entry.
        aspectRatioIds.put(2 << 12, R.id.crop_aspect_16_9);
    }

    public CropRatioPresenter(CropView view, int ratioX, int ratioY) {
        // A negative ratioX is used unshifted, so -1 hits the free entry. A pair with no entry
        // makes SparseIntArray.get return 0, and 0 becomes the state.
        super(view, new TextSettings().setState(aspectRatioIds.get(ratioX >= 0 ? ratioX << ratioY : ratioX)));
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) {
            return;
        }
        int id = v.getId();
        // The state is set before the switch, so even an id the switch ignores becomes the stored
        // state.
        model.setState(id);
        switch (id) {
            case R.id.crop_aspect_2_3:
                host.onAspectRatioSelected(2, 3);
                break;
            case R.id.crop_aspect_3_2:
                host.onAspectRatioSelected(3, 2);
                break;
            case R.id.crop_aspect_4_3:
                host.onAspectRatioSelected(4, 3);
                break;
            case R.id.crop_aspect_3_4:
                host.onAspectRatioSelected(3, 4);
                break;
            case R.id.crop_aspect_16_9:
                host.onAspectRatioSelected(16, 9);
                break;
            case R.id.crop_aspect_9_16:
                host.onAspectRatioSelected(9, 16);
                break;
            case R.id.crop_aspect_4_5:
                host.onAspectRatioSelected(4, 5);
                break;
            case R.id.crop_aspect_5_4:
                host.onAspectRatioSelected(5, 4);
                break;
            case R.id.crop_aspect_free:
                host.onAspectRatioSelected(-1, -1);
                break;
            case R.id.crop_aspect_square:
                host.onAspectRatioSelected(1, 1);
                break;
            default:
                break;
        }
    }

}
