/*
 * Draws a thin horizontal bar whose filled width tracks a percentage from 0 to 100 and animates
 * the bar toward new targets. show() reveals the bar and animates it from zero to 90. setProgress
 * only moves it on for values of 90 or more. markComplete followed by an animation that ends at
 * exactly 100 hides the bar and resets it to zero. Each animateTo cancels any running
 * ValueAnimator and starts a linear one, whose duration scales with the pixel distance across the
 * bar's width. The shared listeners write progress on each frame and run hideIfComplete at the
 * end.
 */
package pro.capture.screenshot.fragment.renrelix.progress;

import app.util.DisplayUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A simple Progress view
 */
public class WebProgressView extends FrameLayout {
    /**
     * 90 is both the point that show() animates to and the minimum that setProgress acts on. 100
     * is full width and the only value at which the bar hides.
     */
    private static final float ALMOST_COMPLETE_THRESHOLD = 90f;
    private static final float INTENT_COMPLETION_THRESHOLD = 100f;
    
    // State: Progress view is neither loading nor complete
    private static final int STATE_IDLE = 0;
    
    // State: Progress view is actively loading
    private static final int STATE_LOADING = 1;
    
    // State: Progress view has marked the current run as complete
    private static final int STATE_COMPLETED = 2;

    //宽
    public int width = 0;

    //画笔
    public Paint paint;

    //当前进度，0-100
    public float progress = 0;

    //当前颜色
    public int color;

    //状态
    public int state = STATE_IDLE;

    //动画结束监听器
    public AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            handleAnimationEnd();
        }
    };
    /**
     * The end value of the most recent animateTo. A repeated request for the same target is
     * ignored.
     */
    public float targetProgress = 0;


    /**
     * The handler of ValueAnimator.
     */
    public ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
        // update progress and invalidate this view
        updateProgressFromAnimator(animation);
    };

    /**
     * The animation to progress
     */
    public ValueAnimator animator;

    public WebProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        //默认绿色
        color = Color.parseColor("#1aad19");
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);

        //取得屏幕宽
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    private void handleAnimationEnd() {
        hideIfComplete();
    }

    public final void hideIfComplete() {
        // Only a completed run that ended at exactly 100 hides the bar. Any other animation end
        // just returns the state to idle.
        if ( state == STATE_COMPLETED && progress == INTENT_COMPLETION_THRESHOLD ) {
            setVisibility( GONE );
            progress = 0;
        }

        state = STATE_IDLE;
    }

    public final void updateProgressFromAnimator(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onMeasure(int width, int height) {
        int widthMode = MeasureSpec.getMode(width);
        int widthSize = MeasureSpec.getSize(width);
        int heightMode = MeasureSpec.getMode(height);
        int heightSize = MeasureSpec.getSize(height);

        // Under AT_MOST the width is capped at the screen width, and the height is fixed at 2 dp.
        if (widthMode == MeasureSpec.AT_MOST && widthSize > getContext().getResources().getDisplayMetrics().widthPixels) {
            widthSize = getContext().getResources().getDisplayMetrics().widthPixels;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = DisplayUtils.dpToPx(2.0F);
        }

        setMeasuredDimension(widthSize, heightSize);


    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps animation durations proportional to the bar's real width rather than the screen
        // width.
        width = getMeasuredWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    /**
     * Drawing happens here instead of in onDraw, which is empty, and child views are not drawn.
     * For example, progress 50 on a 1080 px wide bar fills 0 to 540 px.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        /* Draw a rect according to current progress.*/
        float realWidth = progress / INTENT_COMPLETION_THRESHOLD * getWidth();
        canvas.drawRect(0, 0, realWidth, getHeight(), paint);
    }

    /**
     * Set the color of the progress bar.
     * @param color The color of the progress bar as a string accepted by Color.parseColor
     */
    public void setColor(String color) {
        setColor(Color.parseColor(color));
    }

    /**
     * Set the color of the progress bar.
     * @param color The color of the progress bar in a form of 0xAARRGGBB
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    /**
     * Update the progress.
     * @param progress The current progress in percentage.
     */
    public void setProgress(int progress) {
        setProgress( (float) progress );
    }

    /**
     * Update the progress.
     * @param progress The current progress in percentage.
     */
    public void setProgress(float progress) {
        // Any progress update makes the bar visible again, even when the value is then ignored.
        if ( getVisibility() == View.GONE ) {
            setVisibility( View.VISIBLE );
        }

        // Values below 90 are ignored, so after show() the bar moves only for late progress.
        if ( progress < ALMOST_COMPLETE_THRESHOLD ) { return; }

        animateTo(progress, false );
    }

    /** Call this method to show this progress bar. */
    public void show() {
        if ( getVisibility() == View.GONE ) {
            setVisibility( View.VISIBLE );
            progress = 0;
            // Passing -1 gets past the backward check in animateTo, and almostDone then replaces
            // the target with 90.
            animateTo(-1, true );
        }
    }

    public final float getDistanceFactor( float newProgress, float currentProgress ) {
        float distance = Math.abs( newProgress - currentProgress );

        // A distance under 25 gives factor 4, strictly between 25 and 50 gives 3, and anything
        // else gives 2. The factor multiplies the animation duration.
        if ( distance < 25 ) {
            return 4;
        } else if ( distance > 25 && distance < 50 ) {
            return 3;
        } else {
            return 2;
        }
    }

    public final float getSpeedFactor( float newProgress, float currentProgress ) {
        // Targets above 70 animate faster regardless of distance, with 1.5 up to 85 and 0.8 above
        // it.
        if ( newProgress > 70 && newProgress < 85 ) {
            return 1.5f;
        } else if ( newProgress > 85 ) {
            return .8f;
        } else {
            return getDistanceFactor( newProgress, currentProgress );
        }
    }

    public void cancelAnimation() {
        progress = 0;
        // Progress is reset before cancelling. Cancelling also runs the end listener, which
        // therefore sees progress 0 and does not hide the bar.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    public final void animateTo( float newProgress, boolean almostDone ) {
        // A target equal to the last one, or one below the current progress (other than -1), is
        // ignored, so the bar never moves backward.
        if (targetProgress == newProgress)
            return;
        else if (newProgress < progress && newProgress != -1)
            return;
        else if (almostDone)
            newProgress = ALMOST_COMPLETE_THRESHOLD;

        boolean completing = state == STATE_COMPLETED;
        if ( animator != null && animator.isStarted() ) {
            // Cancelling fires the end listener, which sets state to idle before it is set
            // again below.
            animator.cancel();
        }

        if ( progress == 0 ) {
            progress = 1.0E-08f;
        }

        animator = ValueAnimator.ofFloat( progress, newProgress );
        animator.setInterpolator(new LinearInterpolator());

        // Duration in ms equals the pixel distance. For example, from 0 to 90 on a 1080 px bar
        // that is 972, times 4 for almostDone, giving 3888 ms. From 90 to 100 it is 108 × 0.8,
        // giving 86 ms.
        long original = (long) Math.abs(newProgress / INTENT_COMPLETION_THRESHOLD * width - progress / INTENT_COMPLETION_THRESHOLD * width);
        long duration = almostDone ? original * 4 : (long) (original * getSpeedFactor(newProgress, progress));
        animator.setDuration(duration);
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
        animator.start();
        state = completing ? STATE_COMPLETED : STATE_LOADING;
        targetProgress = newProgress;
    }

    public void markComplete() {
        // The bar hides only when a later animation ends at 100 while this state is still set.
        state = STATE_COMPLETED;
    }


}
