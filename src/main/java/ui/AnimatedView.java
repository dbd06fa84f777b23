/*
 * Base view that drives a subclass-defined animation with a linear ValueAnimator running from 0 to
 * 1 over 500 ms for each start call. Subclasses supply the repeat count, repeat mode and stop
 * mode, set themselves up in init and reset in prepare. They draw from onAnimationUpdate, which
 * UpdateListener reaches through dispatchAnimationUpdate. start cancels the previous animator
 * before creating a new one, so the field holds only the latest animator.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public abstract class AnimatedView extends View {

  public ValueAnimator animator;

  public void start() {
    cancelAnimator();
    startAnimator(0, 1, 500);
  }

  public final ValueAnimator startAnimator(
      final float start,
      final float end,
      final long duration
  ) {
    animator = ValueAnimator.ofFloat(start, end);
    animator.setDuration(duration);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(getRepeatCount());
    // A mode other than RESTART or REVERSE leaves the animator's default repeat mode in place.
    if (ValueAnimator.RESTART == getRepeatMode()) {
      animator.setRepeatMode(ValueAnimator.RESTART);
    } else if (ValueAnimator.REVERSE == getRepeatMode()) {
      animator.setRepeatMode(ValueAnimator.REVERSE);
    }
    animator.addUpdateListener(new UpdateListener(this));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator a) {
        super.onAnimationStart(a);
      }

      @Override
      public void onAnimationEnd(Animator a) {
        super.onAnimationEnd(a);
      }

      @Override
      public void onAnimationRepeat(Animator a) {
        super.onAnimationRepeat(a);
        onAnimationRepeat2(a);
      }
    });

    // The animator was just created, so this check passes, and prepare runs right before the
    // animator starts.
    if (!animator.isRunning()) {
      prepare();
      animator.start();
    }
    return animator;
  }

  public void cancelAnimator() {
    // Does nothing before the first start. The repeat count is set to zero before cancel and end,
    // and stop mode 0 runs that sequence a second time.
    if (null != animator) {
      clearAnimation();
      animator.setRepeatCount(0);
      animator.cancel();
      animator.end();
      if (getStopMode() == 0) {
        animator.setRepeatCount(0);
        animator.cancel();
        animator.end();
      }
    }
  }

  public AnimatedView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnimatedView(
      final Context context,
      final AttributeSet attrs,
      final int defStyle
  ) {
    super(context, attrs, defStyle);
    // init runs inside this constructor, before subclass field initializers, so a value set in
    // init for a subclass field with an initializer is overwritten afterwards.
    init();
  }

  /**
   * Dispatch animation update event override;
   */
  public abstract void onAnimationUpdate(final ValueAnimator animation);

  /**
   * The specific implementation of repeat needs to be implemented by subclasses;
   */
  public abstract void onAnimationRepeat2(final Animator a);

  /**
   * Prepare animation params;
   */
  public abstract void prepare();

  public abstract int getRepeatCount();

  public abstract int getRepeatMode();

  public abstract int getStopMode();

  /**
   * Initialize the view; called from the constructor;
   */
  public abstract void init();

  public int dpToPx(final float dp) {
    // Adding 0.5 rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5
    // = 28 px.
    return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Dispatch onAnimationUpdate event;
   */
  public static void dispatchAnimationUpdate(
      final AnimatedView owner,
      final ValueAnimator animation
  ) {
    owner.handleAnimationUpdate(animation);
  }

  public final void handleAnimationUpdate(final ValueAnimator animation) {
    onAnimationUpdate(animation);
  }

}
