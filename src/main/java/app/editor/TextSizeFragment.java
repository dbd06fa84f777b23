/*
 * Text size panel whose presenter wraps the TextEditView given to newInstance. callback is set
 * only there, and createPresenter reads it during the base onCreate, so it must be set first.
 */
package app.editor;

import app.dialog.AppMiscUtil;
import app.editor2.TextSizePresenter;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.databinding.FragmentTextSizeBinding;

public class TextSizeFragment extends BaseEditFragment<FragmentTextSizeBinding, TextSizePresenter> {
    public static final String TAG = AppMiscUtil.getClassName(TextSizeFragment.class);

    public TextEditView callback;

    public static TextSizeFragment newInstance(TextEditView callback) {
        TextSizeFragment fragment = new TextSizeFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public TextSizePresenter createPresenter() {
        return new TextSizePresenter(callback);
    }
}
