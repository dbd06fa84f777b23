/*
 * Edit panel on BaseEditFragment with the text-border sizer binding. newInstance stores a
 * TextEditView and a CropViewModel in fields, and createViewModel passes both into a new
 * TagPresenter.
 */
package app.editor;

import app.crop.CropViewModel;
import app.dialog.AppMiscUtil;
import app.editor2.TagPresenter;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.databinding.SegmentTextBorderSizerBinding;

public class TextBorderSizerFragment extends BaseEditFragment<SegmentTextBorderSizerBinding, TagPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(TextBorderSizerFragment.class);

    public TextEditView purchaseSource;
    public CropViewModel sizerCallback;

    public static TextBorderSizerFragment newInstance(TextEditView edge, CropViewModel callback) {
        TextBorderSizerFragment f = new TextBorderSizerFragment();
        f.purchaseSource = edge;
        f.sizerCallback = callback;
        return f;
    }

    @Override
    public TagPresenter createViewModel() {
        // Reads both fields at call time, so they are null unless newInstance set them.
        return new TagPresenter(purchaseSource, sizerCallback);
    }
}
