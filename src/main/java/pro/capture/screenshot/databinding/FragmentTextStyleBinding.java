/*
 * Abstract binding for the text style layout: a single HorizontalSelectView fed by a model, a
 * TextFormatPresenter and a list of BubbleItem. setItems is abstract, so code holding only
 * this base type can still pass the list in. The inflate overloads load
 * R.layout.fragment_text_style with inflateInternal, and the shorter one uses DataBindingUtil's
 * default component.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import java.util.List;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture2.BubbleItem;

import pro.capture.screenshot.widget.HorizontalSelectView;

import app.capture.presenter.TextFormatPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentTextStyleBinding extends ViewDataBinding {

    public TextSettings mModel;
    public TextFormatPresenter mPresenter;
    public List<BubbleItem> mItems;
    public final HorizontalSelectView selectView;

    public FragmentTextStyleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HorizontalSelectView selectView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectView = selectView;
    }
    /**
     * The subclass stores the list and schedules a rebind, so the list reaches the view only when
     * bindings next execute.
     */
    public abstract void setItems(List<BubbleItem> Items);
    public static FragmentTextStyleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTextStyleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentTextStyleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_style, root, attachToRoot, component);
    }
}
