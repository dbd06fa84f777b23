/*
 * Text alignment panel whose presenter is built from the TextEditView given to newInstance.
 * callback is set only there, and createPresenter reads it during the base onCreate, so other
 * construction paths leave the presenter without it.
 */
package app.editor;

import app.dialog.AppMiscUtil;
import app.editor2.TextAlignPresenter;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.databinding.FragmentTextFormatBinding;

public class TextFormatFragment extends BaseEditFragment<FragmentTextFormatBinding, TextAlignPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(TextFormatFragment.class);

    public TextEditView callback;

    public static TextFormatFragment newInstance(TextEditView callback) {
        TextFormatFragment fragment = new TextFormatFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public TextAlignPresenter createPresenter() {
        return new TextAlignPresenter(callback);
    }
}
