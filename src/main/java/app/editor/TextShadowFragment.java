/*
 * Text shadow panel whose presenter wraps the TextEditView given to newInstance. callback is set
 * only there, and createPresenter reads it during the base onCreate, so it must be set before the
 * fragment is created.
 */
package app.editor;

import app.dialog.AppMiscUtil;
import app.editor2.TextShadowPresenter;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.databinding.FragmentTextShadowBinding;

public class TextShadowFragment extends BaseEditFragment<FragmentTextShadowBinding, TextShadowPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(TextShadowFragment.class);

    public TextEditView callback;

    public static TextShadowFragment newInstance(TextEditView callback) {
        TextShadowFragment fragment = new TextShadowFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public TextShadowPresenter createPresenter() {
        return new TextShadowPresenter(callback);
    }
}
