/*
 * Builds an editing panel whose binding class is chosen by the caller. newInstance stores that
 * class along with an EditorCallback and a ShapeSettings. getBindingClass returns the class, and
 * createPresenter builds a ToolPanelPresenter from the other two.
 */
package app.editor.panel;

import app.capture.presenter.ToolPanelPresenter;

import app.core.AppMiscUtil;

import app.editor.settings.ShapeSettings;

import androidx.databinding.ViewDataBinding;

import callback.EditorCallback;

public class ToolPanelFragment extends EditToolFragment<ViewDataBinding, ToolPanelPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(ToolPanelFragment.class);

    public EditorCallback dataSource;
    public ShapeSettings dataSink;
    public Class<? extends ViewDataBinding> fragmentClass;

    /**
     * createPresenter and getBindingClass read these fields, so an instance created without this
     * factory yields a null binding class and a presenter built from nulls.
     */
    public static ToolPanelFragment newInstance(final EditorCallback dataSource,
                                                final ShapeSettings dataSink,
                                                Class<? extends ViewDataBinding> fragmentClass) {
        ToolPanelFragment fragment = new ToolPanelFragment();
        fragment.fragmentClass = fragmentClass;
        fragment.dataSource = dataSource;
        fragment.dataSink = dataSink;
        return fragment;
    }

    @Override
    public Class<? extends ViewDataBinding> getBindingClass() {
        return fragmentClass;
    }

    @Override
    public ToolPanelPresenter createPresenter() {
        return new ToolPanelPresenter(dataSource, dataSink);
    }

    /**
     * Returns the same value as getBindingClass.
     */
    public Class<? extends ViewDataBinding> getFragmentClass() {
        return fragmentClass;
    }
}
