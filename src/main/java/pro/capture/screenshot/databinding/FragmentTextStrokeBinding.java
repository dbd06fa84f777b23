/*
 * Abstract binding for the text stroke layout: it keeps the model, the ShapeColorPresenter and the
 * stroke slider, and leaves the binding work to its subclass. Both inflate overloads inflate
 * R.layout.fragment_text_stroke via ViewDataBinding.inflateInternal and cast to this type. The
 * overload without a component uses DataBindingUtil's default.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.capture.presenter.ShapeColorPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentTextStrokeBinding extends ViewDataBinding {

    public TextSettings mModel;
    public ShapeColorPresenter mStrokeListener;
    public final BubbleSeekBar strokeSeekBar;

    public FragmentTextStrokeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BubbleSeekBar strokeSeekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The slider is final and assigned once, from the view array the subclass passes in.
        this.strokeSeekBar = strokeSeekBar;
    }
    public static FragmentTextStrokeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTextStrokeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentTextStrokeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_stroke, root, attachToRoot, component);
    }
}
