/*
 * Provides the aspect ratio sub-panel of the crop editor. newInstance stores the CropView with the
 * current aspect width and height. createPresenter passes all three to a CropRatioPresenter, and
 * onViewCreated binds a fixed list of ratio choices.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.databinding.FragmentCropRatioBinding;

import app.capture.presenter.CropRatioPresenter;

import app.core.AppMiscUtil;

import app.capture2.BubbleItem;

import callback.CropView;

public class CropRatioFragment extends EditToolFragment<FragmentCropRatioBinding, CropRatioPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(CropRatioFragment.class);

    public CropView cropEditor;
    /**
     * Filled from CropView.getAspectRatio by the crop screen and handed to the presenter
     * unchanged.
     */
    public int aspectWidth;
    public int aspectHeight;

    public static CropRatioFragment newInstance(CropView cropEditor, int aspectWidth, int aspectHeight) {
        CropRatioFragment fragment = new CropRatioFragment();
        fragment.cropEditor = cropEditor;
        fragment.aspectWidth = aspectWidth;
        fragment.aspectHeight = aspectHeight;
        return fragment;
    }

    @Override
    public CropRatioPresenter createPresenter() {
        return new CropRatioPresenter(cropEditor, aspectWidth, aspectHeight);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Ten choices in display order: free, square, then each ratio followed by its flipped
        // twin. The 2:3, 4:5 and 9:16 entries reuse their twin's icon name with an extra -90
        // argument, while 3:4 and 4:3 use separate portrait and landscape icons.
        List<BubbleItem> items = new ArrayList<>();
        items.add(new BubbleItem(R.id.crop_aspect_free, "gmd_crop_free", getString(R.string.action_ratio_free)));
        items.add(new BubbleItem(R.id.crop_aspect_square, "gmd_crop_square", getString(R.string.action_ratio_square)));
        items.add(new BubbleItem(R.id.crop_aspect_2_3, "gmd_crop_3_2", getString(R.string.action_ratio_2_3), -90));
        items.add(new BubbleItem(R.id.crop_aspect_3_2, "gmd_crop_3_2", getString(R.string.action_ratio_3_2)));
        items.add(new BubbleItem(R.id.crop_aspect_3_4, "gmd_crop_portrait", getString(R.string.action_ratio_3_4)));
        items.add(new BubbleItem(R.id.crop_aspect_4_3, "gmd_crop_landscape", getString(R.string.action_ratio_4_3)));
        items.add(new BubbleItem(R.id.crop_aspect_4_5, "gmd_crop_5_4", getString(R.string.action_ratio_4_5), -90));
        items.add(new BubbleItem(R.id.crop_aspect_5_4, "gmd_crop_5_4", getString(R.string.action_ratio_5_4)));
        items.add(new BubbleItem(R.id.crop_aspect_9_16, "gmd_crop_16_9", getString(R.string.action_ratio_9_16), -90));
        items.add(new BubbleItem(R.id.crop_aspect_16_9, "gmd_crop_16_9", getString(R.string.action_ratio_16_9)));
        // The list goes to the binding as built; nothing here preselects an entry.
        binding.setRatioItems(items);
    }
}
