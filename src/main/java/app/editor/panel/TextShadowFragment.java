/*
 * A panel fragment that hands one TextBorderEditor to a TextShadowPresenter. newInstance stores it
 * in styleModel, and createPresenter reads that field later, so the editor must be set first.
 */
package app.editor.panel;

import pro.capture.screenshot.databinding.FragmentTextShadowBinding;

import app.capture.presenter.TextShadowPresenter;

import views.TextBorderEditor;

import app.core.AppMiscUtil;

public class TextShadowFragment extends
        EditToolFragment<FragmentTextShadowBinding, TextShadowPresenter> {

    /**
     * Built from the class name, the same string showTool uses as the tag, so TextStyleFragment
     * can find and toggle this panel by TAG.
     */
    public static final String TAG = AppMiscUtil.getClassName(TextShadowFragment.class);

    public TextBorderEditor styleModel;

    public static TextShadowFragment newInstance(TextBorderEditor styleModel) {
        TextShadowFragment fragment = new TextShadowFragment();
        fragment.styleModel = styleModel;
        return fragment;
    }

    @Override
    public TextShadowPresenter createPresenter() {
        return new TextShadowPresenter(styleModel);
    }
}
