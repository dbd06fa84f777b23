/*
 * Declares the text editing segment's binding: two icon buttons, a tab layout and the view model
 * and action variables, whose setters the generated subclass implements. It is created from
 * R.layout.segment_edit_text through the static inflate methods.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.BaseScreenPresenter;
import app.editor.settings.TextSettings;

public abstract class SegmentEditTextBinding extends ViewDataBinding {

    public final IconicsImageView firstButton;
    public final IconicsImageView secondButton;

    /**
     * Unlike the sticker segment, which uses CustomTabLayout, this one holds a plain material
     * TabLayout.
     */
    public final TabLayout tabLayout;
    public TextSettings viewModel;
    public BaseScreenPresenter action;
    public SegmentEditTextBinding(Object bindingComponent, View root, int localFieldCount,
        IconicsImageView firstButton,
        IconicsImageView secondButton,
        TabLayout tabLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.tabLayout = tabLayout;
    }
    public abstract void setViewModel(TextSettings viewModel);
    public abstract void setAction(BaseScreenPresenter action);
    /**
     * Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent() as the component.
     */
    public static SegmentEditTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static SegmentEditTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Casts the result of ViewDataBinding.inflateInternal for the segment_edit_text layout to this type.
        return (SegmentEditTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.segment_edit_text, root, attachToRoot, component);
    }
}
