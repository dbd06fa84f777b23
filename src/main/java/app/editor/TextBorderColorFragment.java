/*
 * Fragment for the text border color. newInstance stores a TextEditView and a CropViewModel, and
 * createPresenter passes both to a TextBorderColorPresenter. TextBorderFragment opens it with its
 * own presenter's view model, so both fragments work on the same model object. Its TAG lets that
 * parent find and remove it.
 */
package app.editor;

import photo.editor.ui.TextEditView;
import presenter.TextBorderColorPresenter;
import pro.capture.screenshot.databinding.SegmentTextBorderColorBinding;
import app.dialog.AppMiscUtil;
import viewmodel.CropViewModel;

public class TextBorderColorFragment extends BaseEditFragment<SegmentTextBorderColorBinding, TextBorderColorPresenter> {

    public static final String TAG = AppMiscUtil.getClassName(TextBorderColorFragment.class);

    public TextEditView host;
    public CropViewModel colorSource;

    public static TextBorderColorFragment newInstance(TextEditView host, CropViewModel viewModel) {
        TextBorderColorFragment fragment = new TextBorderColorFragment();
        fragment.host = host;
        fragment.colorSource = viewModel;
        return fragment;
    }

    @Override
    public TextBorderColorPresenter createPresenter() {
        return new TextBorderColorPresenter(host, colorSource);
    }
}
