/*
 * Edit panel on BaseEditFragment with the text-color binding. newInstance stores the TextEditView,
 * and createViewModel passes it into a new ColorPresenter.
 */
package app.editor;

import app.dialog.AppMiscUtil;
import app.editor2.ColorPresenter;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.databinding.FragmentTextColorBinding;

public class TextColorFragment extends BaseEditFragment<FragmentTextColorBinding, ColorPresenter> {

    public static final String TAG = AppMiscUtil.getClassName(TextColorFragment.class);
    public TextEditView purchaseSource;

    public static TextColorFragment newInstance(TextEditView edit) {
        TextColorFragment f = new TextColorFragment();
        f.purchaseSource = edit;
        return f;
    }

    @Override
    public ColorPresenter createViewModel() {
        // Reads the field at call time, so it is null unless newInstance set it.
        return new ColorPresenter(purchaseSource);
    }

}
