package pro.capture.screenshot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmevan.markup.annotable.R;

import callback.ControlTarget;

/**
 * The adjust bar of a tool panel: an action button beside two seek bars. Each change goes to the
 * ControlTarget with the id of the panel it belongs to (setControlRefId): the first bar through
 * onSeekBarChanged, the second through onTextSeekChanged, the button through onTextAction. The
 * button sits at the start or the end; its width is a 1/ratio share of the bar, or a fixed size.
 */
public class HorizontalControlView extends LinearLayout implements BubbleSeekBar.OnProgressChangedListener {

    public final ImageView actionButton;
    public final LinearLayout seekBars;
    public final BubbleSeekBar seekBar;
    public final BubbleSeekBar secondSeekBar;
    public ControlTarget controlView;
    public int controlRefId;

    public HorizontalControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        actionButton = new ImageView(context);
        actionButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        actionButton.setImageResource(R.drawable.ic_duplicate);
        actionButton.setOnClickListener(v -> {
            if (controlView != null) {
                controlView.onTextAction(controlRefId);
            }
        });

        seekBars = new LinearLayout(context);
        seekBars.setOrientation(VERTICAL);
        seekBar = new BubbleSeekBar(context);
        seekBar.setOnProgressChangedListener(this);
        secondSeekBar = new BubbleSeekBar(context);
        secondSeekBar.setOnProgressChangedListener(this);
        seekBars.addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        seekBars.addView(secondSeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        addView(actionButton, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        addView(seekBars, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4f));
    }

    public void alignStart() {
        removeView(actionButton);
        addView(actionButton, 0);
    }

    public void alignEnd() {
        removeView(actionButton);
        addView(actionButton);
    }

    /** The button takes one part of the width and the seek bars ratio - 1 parts. */
    public void setRatio(float ratio) {
        LayoutParams params = (LayoutParams) actionButton.getLayoutParams();
        params.width = 0;
        params.weight = 1f;
        actionButton.setLayoutParams(params);
        ((LayoutParams) seekBars.getLayoutParams()).weight = ratio - 1f;
        seekBars.requestLayout();
    }

    /** The button gets a fixed square size from a dimension resource. */
    public void setSizeRes(int sizeRes) {
        int size = getResources().getDimensionPixelSize(sizeRes);
        LayoutParams params = (LayoutParams) actionButton.getLayoutParams();
        params.width = size;
        params.height = size;
        params.weight = 0f;
        actionButton.setLayoutParams(params);
    }

    public void setControlRefId(int controlRefId) {
        this.controlRefId = controlRefId;
    }

    public void setControlView(ControlTarget controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat) {
        if (controlView == null) {
            return;
        }
        if (bar == seekBar) {
            controlView.onSeekBarChanged(controlRefId, progress);
        } else {
            controlView.onTextSeekChanged(controlRefId, progress);
        }
    }
}
