/*
 * Hosts a control view whose setup comes from a ControlOptions object given to newInstance and
 * applied once in onViewCreated. ControlOptions is a chained builder. Each field's default means
 * "leave as is", and a setting is applied only when its field differs from that default. The
 * options live in a plain field, so a fragment created without newInstance applies none of them.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import app.core.AppMiscUtil;
import app.editor2.BasePresenter;
import photo.editor.ui.ControlView;
import pro.capture.screenshot.databinding.FragmentControlBinding;

public class ControlFragment extends BindingFragment<FragmentControlBinding, BasePresenter> {
    public static final String TAG = AppMiscUtil.getClassName(ControlFragment.class);
    /**
     * Null when the fragment was built without newInstance; onViewCreated then changes nothing.
     */
    public ControlOptions options;

    public static ControlFragment newInstance(ControlOptions options) {
        ControlFragment fragment = new ControlFragment();
        fragment.options = options;
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (options != null) {
            // Padding goes on the left and right only, and only when positive.
            if (options.padding > 0) {
                binding.controlView.setPadding(options.padding, 0, options.padding, 0);
            }
            // -1 keeps the height from the layout. Any other value, including 0, overrides the
            // root view's height.
            if (options.height != -1) {
                view.getLayoutParams().height = options.height;
            }
            if (options.firstAction) {
                binding.controlView.applyFirstAction();
            }
            if (options.secondAction) {
                binding.controlView.applySecondAction();
            }
            // The integer value wins: floatValue is applied only when intValue is 0 and floatValue
            // is not -1. Example: intValue 5 with floatValue 0.5 sets only 5.
            if (options.intValue != 0) {
                binding.controlView.setIntValue(options.intValue);
            } else if (options.floatValue != -1) {
                binding.controlView.setFloatValue(options.floatValue);
            }

            // 0 means no reference id is set.
            if (options.controlRefId != 0) {
                binding.controlView.setControlRefId(options.controlRefId);
            }
            if (options.controlView != null) {
                binding.controlView.setControlView(options.controlView);
            }
            // visible only affects the divider, hiding it with GONE; the control view itself stays
            // shown.
            if (!options.visible) {
                binding.dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each setter returns this for chaining. intValue has no setter and is set through the field
     * directly.
     */
    public static class ControlOptions {
        public int intValue = 0;
        public float floatValue = -1;
        public int height = -1;
        public int padding = 0;
        public boolean firstAction = false;
        public boolean secondAction = false;
        public boolean visible = true;
        public ControlView controlView = null;
        public int controlRefId;

        public ControlOptions setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public ControlOptions setFloatValue(float floatValue) {
            this.floatValue = floatValue;
            return this;
        }

        public ControlOptions setFirstAction(boolean firstAction) {
            this.firstAction = firstAction;
            return this;
        }

        public ControlOptions setSecondAction(boolean secondAction) {
            this.secondAction = secondAction;
            return this;
        }

        public ControlOptions setHeight(int height) {
            this.height = height;
            return this;
        }

        public ControlOptions setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public ControlOptions setControlRefId(int controlRefId) {
            this.controlRefId = controlRefId;
            return this;
        }

        public ControlOptions setControlView(ControlView controlView) {
            this.controlView = controlView;
            return this;
        }
    }
}
