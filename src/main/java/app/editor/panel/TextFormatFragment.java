/*
 * Provides a text style panel, where newInstance keeps the TextBorderEditor and createPresenter
 * wraps it in a TextStylePresenter, while the class declaration fixes the binding and presenter
 * types.
 */
package app.editor.panel;

import pro.capture.screenshot.databinding.FragmentTextFormatBinding;

import app.capture.presenter.TextStylePresenter;

import app.core.AppMiscUtil;

import views.TextBorderEditor;

public class TextFormatFragment extends EditToolFragment<FragmentTextFormatBinding, TextStylePresenter> {
    public static final String TAG = AppMiscUtil.getClassName(TextFormatFragment.class);

    public TextBorderEditor textEditor;

    /**
     * A fragment made without this factory hands its presenter a null editor.
     */
    public static TextFormatFragment newInstance(TextBorderEditor textEditor) {
        TextFormatFragment fragment = new TextFormatFragment();
        fragment.textEditor = textEditor;
        return fragment;
    }

    @Override
    public TextStylePresenter createPresenter() {
        return new TextStylePresenter(textEditor);
    }
}
