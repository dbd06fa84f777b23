/*
 * Ratio picker in the crop panel. It builds a fixed list of ten aspect-ratio bubbles and binds
 * them to the layout. A CropRatioPresenter built from the listener and the starting width and
 * height takes over from there. The starting values come through newInstance and are kept in plain
 * fields.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import app.capture2.BubbleItem;
import app.dialog.AppMiscUtil;
import app.editor2.CropRatioPresenter;
import photo.editor.ui.CropView;
import pro.capture.screenshot.databinding.FragmentCropRatioBinding;

public class CropRatioFragment extends BaseEditFragment<FragmentCropRatioBinding,
        CropRatioPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(CropRatioFragment.class);
    public CropView listener;
    /**
     * Starting aspect from CropEditFragment, read from listener.getAspectRatio(); it is only
     * handed to the presenter.
     */
    public int aspectWidth;
    public int aspectHeight;

    public static CropRatioFragment newInstance(CropView listener, int width, int height) {
        CropRatioFragment fragment = new CropRatioFragment();
        fragment.listener = listener;
        fragment.aspectWidth = width;
        fragment.aspectHeight = height;
        return fragment;
    }

    @Override
    public CropRatioPresenter createPresenter() {
        return new CropRatioPresenter(listener, aspectWidth, aspectHeight);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list runs free, square, then each ratio next to its inverse. 2:3, 4:5 and 9:16 reuse
        // the icon of their landscape pair and pass an extra -90 argument, while 3:4 has its own
        // portrait icon.
        List<BubbleItem> items = new ArrayList<>();
        items.add(new BubbleItem(R.id.crop_aspect_free,
                "gmd_crop_free", getString(R.string.action_ratio_free)));

        items.add(new BubbleItem(R.id.crop_aspect_square,
                "gmd_crop_square", getString(R.string.action_ratio_square)));

        items.add(new BubbleItem(R.id.crop_aspect_2_3,
                "gmd_crop_3_2", getString(R.string.action_ratio_2_3), -90));

        items.add(new BubbleItem(R.id.crop_aspect_3_2,
                "gmd_crop_3_2", getString(R.string.action_ratio_3_2)));

        items.add(new BubbleItem(R.id.crop_aspect_3_4,
                "gmd_crop_portrait", getString(R.string.action_ratio_3_4)));

        items.add(new BubbleItem(R.id.crop_aspect_4_3,
                "gmd_crop_landscape", getString(R.string.action_ratio_4_3)));

        items.add(new BubbleItem(R.id.crop_aspect_4_5,
                "gmd_crop_5_4", getString(R.string.action_ratio_4_5), -90));

        items.add(new BubbleItem(R.id.crop_aspect_5_4,
                "gmd_crop_5_4", getString(R.string.action_ratio_5_4)));

        items.add(new BubbleItem(R.id.crop_aspect_9_16,
                "gmd_crop_16_9", getString(R.string.action_ratio_9_16), -90));

        items.add(new BubbleItem(R.id.crop_aspect_16_9,
                "gmd_crop_16_9", getString(R.string.action_ratio_16_9)));

        binding.setItems(items);
    }
}
