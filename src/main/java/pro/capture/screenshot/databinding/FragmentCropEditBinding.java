/*
 * Declares the views and variables of the crop-edit fragment layout: a FrameLayout container and
 * the binding of an included crop segment, plus a CropEditPresenter and a TextSettings slot that
 * the Impl fills through setVariable. The static inflate methods inflate
 * R.layout.fragment_crop_edit and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.CropEditPresenter;
import app.editor.settings.TextSettings;

public abstract class FragmentCropEditBinding extends ViewDataBinding {

    public final FrameLayout cropContainer;
    public final SegmentEditCropBinding segmentCrop;
    /**
     * Set by setCropState; the cropPresenter field below holds the TextSettings passed to
     * setCropViewModel.
     */
    public CropEditPresenter cropState;
    public TextSettings cropPresenter;

    public FragmentCropEditBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final FrameLayout cropContainer
            , final SegmentEditCropBinding segmentCrop
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropContainer = cropContainer;
        this.segmentCrop = segmentCrop;
    }

    public static FragmentCropEditBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCropEditBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object _bindingComponent) {
        return ((FragmentCropEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_edit, root, attachToRoot, _bindingComponent));
    }
}
