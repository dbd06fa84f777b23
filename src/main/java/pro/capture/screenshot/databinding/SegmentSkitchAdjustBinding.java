/*
 * Holds two BubbleSeekBar views of the segment_skitch_adjust layout together with a
 * SkitchColorPresenter and a TextSettings model, and inflates that layout into a concrete binding.
 * Both seek bars are final and set once at construction, while mHandler and mViewModel start null
 * and are left for subclass code to assign.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.capture.presenter.SkitchColorPresenter;

import app.editor.settings.TextSettings;

public abstract class SegmentSkitchAdjustBinding extends ViewDataBinding {

    public SkitchColorPresenter mHandler;
    @NonNull
    public final BubbleSeekBar firstSeekBar;
    @NonNull
    public final BubbleSeekBar secondSeekBar;

    public TextSettings mViewModel;

    /**
     * _localFieldCount is passed on unchanged to size the base class's observable slots.
     */
    public SegmentSkitchAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount, BubbleSeekBar firstSeekBar, BubbleSeekBar secondSeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
    }

    @NonNull
    public static SegmentSkitchAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the four-argument overload below fixes the layout
        // to R.layout.segment_skitch_adjust.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given binding component.
     */
    @NonNull
    @Deprecated
    public static SegmentSkitchAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SegmentSkitchAdjustBinding>inflateInternal(inflater, R.layout.segment_skitch_adjust, root, attachToRoot, component);
    }
}
