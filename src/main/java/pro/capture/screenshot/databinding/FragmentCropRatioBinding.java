/*
 * Declares the crop-ratio fragment binding: one HorizontalSelectView plus three variables, namely
 * the TextSettings view model, a CropRatioPresenter and the list of BubbleItem entries to
 * show. setRatioItems is abstract so the Impl can flag the items dirty and schedule a rebind when
 * the list is replaced. inflate loads R.layout.fragment_crop_ratio through
 * ViewDataBinding.inflateInternal.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import java.util.List;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.HorizontalSelectView;

import app.capture.presenter.CropRatioPresenter;

import app.editor.settings.TextSettings;

import app.capture2.BubbleItem;

public abstract class FragmentCropRatioBinding extends ViewDataBinding {

    public final pro.capture.screenshot.widget.HorizontalSelectView ratioSelector;
    public TextSettings viewModel;
    public CropRatioPresenter ratioPresenter;
    /**
     * Replaced through setRatioItems; executeBindings passes it to ratioSelector.setItems.
     */
    public List<BubbleItem> ratioItems;

    public FragmentCropRatioBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final HorizontalSelectView ratioSelector
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratioSelector = ratioSelector;
    }

    public abstract void setRatioItems(List<BubbleItem> ratioItems);

    public static FragmentCropRatioBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Delegates to the four-argument overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCropRatioBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object _bindingComponent) {
        // The deprecated overload takes an explicit binding component; the cast assumes the
        // inflated layout yields this binding type.
        return ((FragmentCropRatioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_ratio, root, attachToRoot, _bindingComponent));
    }
}
