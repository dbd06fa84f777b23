/*
 * Abstract binding for the text size layout, holding the model, the ToolSizePresenter and the size
 * slider; the subclass does the actual binding work. Both inflate overloads inflate
 * R.layout.fragment_text_size through ViewDataBinding.inflateInternal and cast the result, so that
 * layout must produce this binding type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.capture.presenter.ToolSizePresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentTextSizeBinding extends ViewDataBinding {

    public TextSettings mModel;
    public ToolSizePresenter mSizeListener;
    public final BubbleSeekBar sizeSeekBar;

    public FragmentTextSizeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BubbleSeekBar sizeSeekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The slider is final and set once, from the view array the subclass passes in.
        this.sizeSeekBar = sizeSeekBar;
    }
    public static FragmentTextSizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The short overload supplies the app-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTextSizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentTextSizeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_size, root, attachToRoot, component);
    }
}
