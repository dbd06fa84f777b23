/*
 * A text border color tool panel, opened from TextBorderFragment. newInstance keeps the
 * TextBorderEditor and the TextSettings it is given, and createPresenter builds a
 * TextBorderColorPresenter from both. Both are plain fields, so an instance not made through
 * newInstance would build its presenter with nulls.
 */
package app.editor.panel;

import pro.capture.screenshot.databinding.SegmentTextBorderColorBinding;

import app.capture.presenter.TextBorderColorPresenter;

import views.TextBorderEditor;

import app.editor.settings.TextSettings;

import app.core.AppMiscUtil;

public class TextBorderColorFragment extends EditToolFragment<SegmentTextBorderColorBinding, TextBorderColorPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(TextBorderColorFragment.class);
    public TextBorderEditor callback;
    /**
     * TextBorderFragment passes its presenter's borderSettings here, the same object it gives the
     * border size tool.
     */
    public TextSettings colorListener;

    public static TextBorderColorFragment newInstance(TextBorderEditor callback, TextSettings colorListener) {
        TextBorderColorFragment fragment = new TextBorderColorFragment();
        fragment.callback = callback;
        fragment.colorListener = colorListener;
        return fragment;
    }

    @Override
    public TextBorderColorPresenter createPresenter() {
        return new TextBorderColorPresenter(callback, colorListener);
    }
}
