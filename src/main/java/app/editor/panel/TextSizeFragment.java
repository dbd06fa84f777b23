/*
 * A panel fragment that passes the shared TextBorderEditor to a ToolSizePresenter. newInstance
 * sets styleModel, and createPresenter reads it later when the base class builds the presenter.
 */
package app.editor.panel;

import pro.capture.screenshot.databinding.FragmentTextSizeBinding;

import app.capture.presenter.ToolSizePresenter;

import views.TextBorderEditor;

import app.core.AppMiscUtil;

public class TextSizeFragment extends
        EditToolFragment<FragmentTextSizeBinding, ToolSizePresenter> {

    /**
     * Matches the tag showTool gives this fragment, because both come from
     * AppMiscUtil.getClassName of this class.
     */
    public static final String TAG = AppMiscUtil.getClassName(TextSizeFragment.class);

    public TextBorderEditor styleModel;

    public static TextSizeFragment newInstance(TextBorderEditor styleModel) {
        TextSizeFragment fragment = new TextSizeFragment();
        fragment.styleModel = styleModel;
        return fragment;
    }

    @Override
    public ToolSizePresenter createPresenter() {
        return new ToolSizePresenter(styleModel);
    }
}
