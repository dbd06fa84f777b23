/*
 * Declares the typed view handles of the expanded search bar layout, namely the back, help and
 * more icons, edit text, text view, content frame and container rows. It is created through
 * ViewDataBinding inflation of R.layout.widget_search_bar_expanded. A concrete subclass fills the
 * handles from a scanned bindings array, and the collapsed bar's binding holds an instance of this
 * type as its included child.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class WidgetSearchBarExpandedBinding extends ViewDataBinding {

    /**
     * _localFieldCount is passed straight to ViewDataBinding, and each view argument is stored in the
     * final field of the same name.
     */
    public WidgetSearchBarExpandedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconicsImageView backButton
        , LinearLayout collapsedButton
        , FrameLayout contentFrame
        , AppCompatEditText editText
        , IconicsImageView helpButton
        , IconicsImageView moreButton
        , LinearLayout root
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.collapsedButton = collapsedButton;
        this.contentFrame = contentFrame;
        this.editText = editText;
        this.helpButton = helpButton;
        this.moreButton = moreButton;
        this.root = root;
        this.textView = textView;
    }
    public final IconicsImageView backButton;
    public final LinearLayout collapsedButton;
    public final FrameLayout contentFrame;
    public final AppCompatEditText editText;
    public final IconicsImageView helpButton;
    public final IconicsImageView moreButton;
    public final LinearLayout root;
    public final TextView textView;

    public static WidgetSearchBarExpandedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WidgetSearchBarExpandedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on ViewDataBinding.inflateBinding returning a binding created for this
        // layout id.
        return (WidgetSearchBarExpandedBinding)ViewDataBinding.inflateInternal( inflater, R.layout.widget_search_bar_expanded, root, attachToRoot, component);
    }
}
