/*
 * Border size panel for text. newInstance stores the editor and the border settings, and
 * createPresenter passes both to TextBorderViewModel, so they must be set before the presenter is
 * created.
 */
package app.editor.panel;

import app.capture.presenter.TextBorderViewModel;
import app.core.AppMiscUtil;
import app.editor.settings.TextSettings;

import views.TextBorderEditor;

import pro.capture.screenshot.databinding.SegmentTextBorderSizerBinding;

public class TextBorderSizerFragment extends EditToolFragment<SegmentTextBorderSizerBinding, TextBorderViewModel> {
    public static final String TAG = AppMiscUtil.getClassName(TextBorderSizerFragment.class);

    /**
     * Both fields are plain and are set only by newInstance.
     */
    public TextBorderEditor editor;
    public TextSettings border;

    public static TextBorderSizerFragment newInstance(TextBorderEditor editor, TextSettings border) {
        TextBorderSizerFragment f = new TextBorderSizerFragment();
        f.editor = editor;
        f.border = border;
        return f;
    }


    @Override
    public TextBorderViewModel createPresenter() {
        return new TextBorderViewModel(editor, border);
    }

}
