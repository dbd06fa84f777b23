/*
 * Declares the crop-shape fragment binding: five CheckedIconImageView buttons for circle, heart,
 * rectangle, star and triangle, plus a TextSettings view model and a CropShapePresenter. The Impl
 * checks the button whose id matches the view model's state and routes all five clicks to the
 * presenter. inflate loads R.layout.fragment_crop_shape through the library's inflateInternal and
 * casts the result.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.CheckedIconImageView;

import app.capture.presenter.CropShapePresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentCropShapeBinding extends ViewDataBinding {

    public final pro.capture.screenshot.widget.CheckedIconImageView circleButton;
    public final pro.capture.screenshot.widget.CheckedIconImageView heartButton;
    public final pro.capture.screenshot.widget.CheckedIconImageView rectangleButton;
    public final pro.capture.screenshot.widget.CheckedIconImageView starButton;
    public final pro.capture.screenshot.widget.CheckedIconImageView triangleButton;
    /**
     * Its state field is the ObservableInt that is compared against the R.id.crop_shape_* ids to
     * decide which button shows as checked.
     */
    public TextSettings viewModel;
    /**
     * Receives every button's clicks through one shared listener, with the clicked view passed
     * along.
     */
    public CropShapePresenter shapePresenter;

    public FragmentCropShapeBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final CheckedIconImageView circleButton
            , final CheckedIconImageView heartButton
            , final CheckedIconImageView rectangleButton
            , final CheckedIconImageView starButton
            , final CheckedIconImageView triangleButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleButton = circleButton;
        this.heartButton = heartButton;
        this.rectangleButton = rectangleButton;
        this.starButton = starButton;
        this.triangleButton = triangleButton;
    }

    public static FragmentCropShapeBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Delegates with the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCropShapeBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object _bindingComponent) {
        // The explicit-component overload that does the inflation.
        return ((FragmentCropShapeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_shape, root, attachToRoot, _bindingComponent));
    }
}
