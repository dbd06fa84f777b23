/*
 * A seek-bar panel whose layout is chosen at runtime: newInstance stores a binding class, a
 * SpotlightView and a TextSettings. The base class inflates that binding and attaches a
 * SeekBarPresenter built from the other two.
 */
package app.editor.panel;

import app.capture.presenter.SeekBarPresenter;

import app.core.AppMiscUtil;

import app.editor.settings.TextSettings;

import androidx.databinding.ViewDataBinding;

import views.SpotlightView;

public class SegmentEditFragment extends EditToolFragment<ViewDataBinding, SeekBarPresenter> {

    public static final String TAG = AppMiscUtil.getClassName(SegmentEditFragment.class);

    public TextSettings toolHost;
    public SpotlightView callback;
    public Class<? extends ViewDataBinding> bindingClass;

    public static SegmentEditFragment newInstance(SpotlightView callback, TextSettings toolHost,
            Class<? extends ViewDataBinding> bindingClass) {
        SegmentEditFragment f = new SegmentEditFragment();
        f.bindingClass = bindingClass;
        f.callback = callback;
        f.toolHost = toolHost;
        return f;
    }

    @Override
    public Class<? extends ViewDataBinding> getBindingClass() {
        // Replaces the type-argument lookup, which would yield ViewDataBinding itself; bindingClass
        // must be set before onCreate reads it.
        return bindingClass;
    }

    @Override
    public SeekBarPresenter createPresenter() {
        return new SeekBarPresenter(callback, toolHost);
    }
}
