/*
 * Declares the typed binding for the segment_mosaic_deeper layout, with a ShapeSettings view model
 * and a ToolPanelPresenter. It declares no setters, so code that holds only this type sets them
 * through setVariable with ids 22 and 10.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.ToolPanelPresenter;

import app.editor.settings.ShapeSettings;

public abstract class SegmentMosaicDeeperBinding extends ViewDataBinding {
    public ShapeSettings viewModel;
    public ToolPanelPresenter listener;
    public SegmentMosaicDeeperBinding(Object component, View root, int localFieldCount
        ) {
        super(component, root, localFieldCount
        );
    }
    public static SegmentMosaicDeeperBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so the caller need not supply one.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentMosaicDeeperBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Casts for the fixed segment_mosaic_deeper resource; a layout bound to another type would
        // make the cast throw ClassCastException.
        return (SegmentMosaicDeeperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.segment_mosaic_deeper, root, attachToRoot, component);
    }
}
