/*
 * Provides the text color panel, where newInstance stores a TextBorderEditor and createPresenter
 * hands it to a TextColorPresenter, leaving the fragment itself to supply only the binding and
 * presenter types.
 */
package app.editor.panel;

import app.capture.presenter.TextColorPresenter;

import app.core.AppMiscUtil;

import pro.capture.screenshot.databinding.FragmentTextColorBinding;

import views.TextBorderEditor;

public class TextColorFragment extends EditToolFragment<FragmentTextColorBinding, TextColorPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(TextColorFragment.class);
    public TextBorderEditor textEditor;

    /**
     * Without this factory, textEditor stays null and the presenter receives null.
     */
    public static TextColorFragment newInstance(TextBorderEditor textEditor) {
        TextColorFragment fragment = new TextColorFragment();
        fragment.textEditor = textEditor;
        return fragment;
    }

    @Override
    public TextColorPresenter createPresenter() {
        return new TextColorPresenter(textEditor);
    }
}
