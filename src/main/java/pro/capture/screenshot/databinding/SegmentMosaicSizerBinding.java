/*
 * Holds the five option frames of the segment_mosaic_sizer layout plus the presenter and
 * TextSettings model it binds, and inflates that layout into a concrete binding. Subclass code
 * assigns the two variables and reads them when bindings run, while the option frames are fixed at
 * construction.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.ToolPanelPresenter;

import app.editor.settings.TextSettings;

public abstract class SegmentMosaicSizerBinding extends ViewDataBinding {

    /**
     * Receives clicks from the root and from every option frame once a binding pass has run.
     */
    public ToolPanelPresenter mHandler;

    /**
     * Source of the letterSpacing value that decides which option icon is shown as checked.
     */
    public TextSettings mViewModel;
    @NonNull
    public final FrameLayout option1;
    @NonNull
    public final FrameLayout option2;
    @NonNull
    public final FrameLayout option3;
    @NonNull
    public final FrameLayout option4;
    @NonNull
    public final FrameLayout option5;

    /**
     * The frames arrive in on-screen order option1 to option5; the subclass passes 1 as
     * _localFieldCount for the watched letterSpacing field.
     */
    public SegmentMosaicSizerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout option1, FrameLayout option2, FrameLayout option3, FrameLayout option4, FrameLayout option5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
    }

    @NonNull
    public static SegmentMosaicSizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the layout id is fixed to
        // R.layout.segment_mosaic_sizer in the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given binding component.
     */
    @NonNull
    @Deprecated
    public static SegmentMosaicSizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SegmentMosaicSizerBinding>inflateInternal(inflater, R.layout.segment_mosaic_sizer, root, attachToRoot, component);
    }
}
