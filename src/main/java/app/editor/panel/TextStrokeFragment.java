/*
 * A panel fragment that passes the shared TextBorderEditor to a ShapeColorPresenter for the text
 * stroke. newInstance sets styleModel, and createPresenter reads it when the base class builds the
 * presenter.
 */
package app.editor.panel;

import pro.capture.screenshot.databinding.FragmentTextStrokeBinding;

import app.capture.presenter.ShapeColorPresenter;

import views.TextBorderEditor;

import app.core.AppMiscUtil;

public class TextStrokeFragment extends
        EditToolFragment<FragmentTextStrokeBinding, ShapeColorPresenter> {

    /**
     * Matches the tag that showTool assigns, since both use the class name, so
     * removeToolByTag(TAG) can find this panel.
     */
    public static final String TAG = AppMiscUtil.getClassName(TextStrokeFragment.class);

    public TextBorderEditor styleModel;

    public static TextStrokeFragment newInstance(TextBorderEditor styleModel) {
        TextStrokeFragment fragment = new TextStrokeFragment();
        fragment.styleModel = styleModel;
        return fragment;
    }

    @Override
    public ShapeColorPresenter createPresenter() {
        return new ShapeColorPresenter(styleModel);
    }
}
