package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.editor2.SettingsPresenter;

import models.CaptureModel;

import j1.g_2;
import j1.q_2;

/**
 * Holds the container of segment_capture_exclude. The implementation shows model.excludeText in a
 * label inside it and routes container clicks to the presenter.
 */
public abstract class SegmentCaptureExcludeBinding extends q_2 {

    public final LinearLayout container;

    public CaptureModel mModel;
    public SettingsPresenter mClickHandler;

    public SegmentCaptureExcludeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
    ) {
        super(_bindingComponent,_root,  _localFieldCount );
        this.container = container;
    }

    /**
     * The setters are abstract so callers can bind through this type without knowing the
     * implementation.
     */
    public abstract void setModel(CaptureModel Model);

    public abstract void setClickHandler(SettingsPresenter ClickHandler);

    public static SegmentCaptureExcludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with g_2.e() passed as the binding component.
        return inflate(inflater, root, attachToRoot, g_2.e());
    }
    @Deprecated
    public static SegmentCaptureExcludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return q_2.N0(inflater, com.melmevan.markup.annotable.R.layout.segment_capture_exclude, root, attachToRoot, _bindingComponent);
    }

}
