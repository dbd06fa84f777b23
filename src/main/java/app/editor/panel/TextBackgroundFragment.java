/*
 * A text background tool panel. newInstance stores the TextBorderEditor callback, and
 * createPresenter builds a TextBgPresenter from it. The callback is a plain field, so it is set
 * only when the fragment is made through newInstance.
 */
package app.editor.panel;

import pro.capture.screenshot.databinding.FragmentTextBgBinding;

import app.capture.presenter.TextBgPresenter;

import views.TextBorderEditor;

import app.core.AppMiscUtil;

public class TextBackgroundFragment extends EditToolFragment<FragmentTextBgBinding,TextBgPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(TextBackgroundFragment.class);
    public TextBorderEditor callback;

    public static TextBackgroundFragment newInstance(TextBorderEditor callback) {
        TextBackgroundFragment fragment = new TextBackgroundFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public TextBgPresenter createPresenter() {
        return new TextBgPresenter(callback);
    }
}
