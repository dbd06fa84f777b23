/*
 * Hosts a control bar whose layout is tuned per use. Callers build a ControlParams with chained
 * setters and pass it to newInstance. onViewCreated then applies each option that was set to
 * binding.controlBar and binding.extraView. No presenter is created, so everything comes from the
 * params.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;

import app.capture.presenter.BaseScreenPresenter;

import app.core.AppMiscUtil;

import pro.capture.screenshot.databinding.FragmentControlBinding;

import callback.ControlTarget;

public class TextAdjustFragment extends BaseEditFragment<FragmentControlBinding, BaseScreenPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(TextAdjustFragment.class);

    /**
     * Every setter returns this, so options chain. Unset values mean "leave as inflated": -1 for
     * ratio and height, 0 for refId, sizeRes and padding, false for the alignment flags and null
     * for control, while visible starts true.
     */
    public static class ControlParams {
        private int refId;
        /**
         * Checked before ratio in onViewCreated; a nonzero value wins and ratio is then ignored.
         */
        private int sizeRes = 0;
        private float ratio = -1;
        private int height = -1;
        private int paddingHorizontal = 0;

        private boolean alignStart = false;
        private boolean alignEnd = false;
        private boolean visible = true;

        private ControlTarget control = null;

        public ControlParams setRefId(int refId) {
            this.refId = refId;
            return this;
        }

        public ControlParams setControl(ControlTarget control) {
            this.control = control;
            return this;
        }

        public ControlParams setHeight(int height) {
            this.height = height;
            return this;
        }

        public ControlParams setPaddingHorizontal(int paddingHorizontal) {
            this.paddingHorizontal = paddingHorizontal;
            return this;
        }

        public ControlParams setAlignStart(boolean alignStart) {
            this.alignStart = alignStart;
            return this;
        }

        public ControlParams setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public ControlParams setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public ControlParams setAlignEnd(boolean alignEnd) {
            this.alignEnd = alignEnd;
            return this;
        }
    }

    /**
     * May be null, in which case onViewCreated leaves the inflated layout unchanged.
     */
    public ControlParams controlParams;

    public static TextAdjustFragment newInstance(final ControlParams params) {
        TextAdjustFragment fragment = new TextAdjustFragment();
        fragment.controlParams = params;
        return fragment;
    }

    @Override
    public BaseScreenPresenter createPresenter() {
        return null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (controlParams != null) {
            // Applied only when positive, and only to left and right; top and bottom are set to 0
            // whenever it applies.
            if (controlParams.paddingHorizontal > 0) {
                binding.controlBar.setPadding(
                        controlParams.paddingHorizontal, 0,
                        controlParams.paddingHorizontal, 0);
            }
            // The height is written straight into the root view's existing layout params, in
            // pixels.
            if (controlParams.height != -1) {
                view.getLayoutParams().height = controlParams.height;
            }

            // The two alignment flags are independent; if both are set, alignStart runs first and
            // alignEnd after it.
            if (controlParams.alignStart) {
                binding.controlBar.alignStart();
            }

            if (controlParams.alignEnd) {
                binding.controlBar.alignEnd();
            }

            // Size and ratio are exclusive. With sizeRes 0 and ratio 6.0, setRatio(6.0) runs; any
            // nonzero sizeRes calls only setSizeRes.
            if (controlParams.sizeRes != 0) {
                binding.controlBar.setSizeRes(controlParams.sizeRes);
            } else if (controlParams.ratio != -1) {
                binding.controlBar.setRatio(controlParams.ratio);
            }

            if (controlParams.refId != 0) {
                binding.controlBar.setControlRefId(controlParams.refId);
            }

            if (controlParams.control != null) {
                binding.controlBar.setControlView(controlParams.control);
            }

            // visible=false hides extraView only; the control bar stays shown.
            if (!controlParams.visible) {
                binding.extraView.setVisibility(View.GONE);
            }
        }
    }
}
