/*
 * Declares the crop-rotation fragment binding: four IconicsImageView buttons plus two variables, a
 * TextSettings view model and a CropToolPresenter. The constructor stores the views that the Impl
 * takes from the mapped bindings array, and inflate loads R.layout.fragment_crop_rotation through
 * the library's inflateInternal.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.CropToolPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentCropRotationBinding extends ViewDataBinding {

    /**
     * The four buttons share one click listener built from rotationPresenter, so a click on any of
     * them reaches the same presenter, which receives the clicked view.
     */
    public final com.mikepenz.iconics.view.IconicsImageView iconButton1;
    public final com.mikepenz.iconics.view.IconicsImageView iconButton2;
    public final com.mikepenz.iconics.view.IconicsImageView iconButton3;
    public final com.mikepenz.iconics.view.IconicsImageView iconButton4;
    public TextSettings viewModel;
    public CropToolPresenter rotationPresenter;

    public FragmentCropRotationBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final IconicsImageView iconButton1
            , final IconicsImageView iconButton2
            , final IconicsImageView iconButton3
            , final IconicsImageView iconButton4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconButton1 = iconButton1;
        this.iconButton2 = iconButton2;
        this.iconButton3 = iconButton3;
        this.iconButton4 = iconButton4;
    }

    public static FragmentCropRotationBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Delegates to the four-argument overload with the default DataBindingComponent from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCropRotationBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object _bindingComponent) {
        // The explicit-component overload that the other one ends up in; the result is cast to
        // this type.
        return ((FragmentCropRotationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_rotation, root, attachToRoot, _bindingComponent));
    }
}
