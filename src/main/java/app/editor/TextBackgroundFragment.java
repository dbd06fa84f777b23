/*
 * Fragment for a text view's background options. newInstance stores the TextEditView, and
 * createPresenter passes that same view to a TextBackgroundPresenter. If host is not set through
 * newInstance first, the presenter receives null.
 */
package app.editor;

import photo.editor.ui.TextEditView;
import presenter.TextBackgroundPresenter;
import pro.capture.screenshot.databinding.FragmentTextBgBinding;
import app.dialog.AppMiscUtil;

public class TextBackgroundFragment extends BaseEditFragment<FragmentTextBgBinding, TextBackgroundPresenter> {

    public static final String TAG = AppMiscUtil.getClassName(TextBackgroundFragment.class);

    public TextEditView host;

    public static TextBackgroundFragment newInstance(TextEditView host) {
        TextBackgroundFragment fragment = new TextBackgroundFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public TextBackgroundPresenter createPresenter() {
        return new TextBackgroundPresenter(host);
    }
}
