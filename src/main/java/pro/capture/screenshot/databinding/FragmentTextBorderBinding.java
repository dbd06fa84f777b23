/*
 * Typed handle for the text border layout. It keeps the two CheckedIconImageView selectors and the
 * HorizontalSelectView passed in by the concrete binding, along with the view model, presenter and
 * item list variables. Items are read through getItems, while setItems is left to the concrete
 * binding so that it can flag a rebind. The static inflate methods inflate fragment_text_border
 * and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import java.util.List;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.CheckedIconImageView;
import pro.capture.screenshot.widget.HorizontalSelectView;

import model.TextBorderItem;

import app.capture.presenter.TextBorderPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentTextBorderBinding extends ViewDataBinding {

    /**
     * Implementations store the list and schedule a rebind that pushes it into styleSelector.
     */
    public abstract void setItems(List<TextBorderItem> Items);

    public List<TextBorderItem> getItems() {
        // Returns the stored field as is; it is null until items are set.
        return items;
    }

    /**
     * Stores the three selector views resolved by the subclass and forwards the observable count
     * to the base.
     */
    public FragmentTextBorderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckedIconImageView colorSelector
        , HorizontalSelectView styleSelector
        , CheckedIconImageView noneSelector
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorSelector = colorSelector;
        this.styleSelector = styleSelector;
        this.noneSelector = noneSelector;
    }

    // variables
    public TextSettings viewModel;
    public TextBorderPresenter presenter;
    public List<TextBorderItem> items;

    // views
    public final CheckedIconImageView colorSelector;
    public final HorizontalSelectView styleSelector;
    public final CheckedIconImageView noneSelector;

    public static FragmentTextBorderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated overload takes an explicit binding component.
     */
    @Deprecated
    public static FragmentTextBorderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (FragmentTextBorderBinding) inflateInternal(inflater, R.layout.fragment_text_border, root, attachToRoot, _bindingComponent);
    }

}
