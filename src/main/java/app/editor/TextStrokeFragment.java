/*
 * Stroke tool for text, opened as a floating tool by TextStyleFragment. It has no view setup of
 * its own; its presenter is a ColorizeSettingsListener built from the TextEditView listener that
 * newInstance stores.
 */
package app.editor;

import app.dialog.AppMiscUtil;
import app.editor2.ColorizeSettingsListener;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.databinding.FragmentTextStrokeBinding;

public class TextStrokeFragment extends BaseEditFragment<FragmentTextStrokeBinding,
        ColorizeSettingsListener> {
    public static final String TAG = AppMiscUtil.getClassName(TextStrokeFragment.class);
    public TextEditView listener;

    public static TextStrokeFragment newInstance(TextEditView listener) {
        TextStrokeFragment fragment = new TextStrokeFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ColorizeSettingsListener createPresenter() {
        return new ColorizeSettingsListener(listener);
    }
}
