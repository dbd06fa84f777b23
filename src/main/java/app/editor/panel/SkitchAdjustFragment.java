/*
 * Adjustment panel whose SkitchColorPresenter is built from the SkitchView and TextSettings handed
 * to newInstance.
 */
package app.editor.panel;

import pro.capture.screenshot.databinding.SegmentSkitchAdjustBinding;

import app.capture.presenter.SkitchColorPresenter;
import app.core.AppMiscUtil;
import app.editor.settings.TextSettings;

import views.SkitchView;

public class SkitchAdjustFragment extends EditToolFragment<SegmentSkitchAdjustBinding, SkitchColorPresenter> {

    public static final String TAG = AppMiscUtil.getClassName(SkitchAdjustFragment.class);

    public TextSettings viewModel;

    public SkitchView listener;

    /**
     * The fields are assigned after no-argument construction; this factory is the only place that
     * sets them, and createPresenter reads both.
     */
    public static SkitchAdjustFragment newInstance(SkitchView thisObject, TextSettings textViewModel) {
        SkitchAdjustFragment fragment = new SkitchAdjustFragment();
        fragment.listener = thisObject;
        fragment.viewModel = textViewModel;
        return fragment;
    }

    @Override
    public SkitchColorPresenter createPresenter() {
        return new SkitchColorPresenter(listener, viewModel);
    }
}
