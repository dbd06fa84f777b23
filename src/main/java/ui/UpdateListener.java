/*
 * Forwards each animator frame to its AnimatedView's onAnimationUpdate through
 * dispatchAnimationUpdate; AnimatedView attaches a new listener to every animator it starts.
 */
package ui;

import android.animation.ValueAnimator;

public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedView owner;

    public UpdateListener(final AnimatedView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(final android.animation.ValueAnimator animation) {
        AnimatedView.dispatchAnimationUpdate(this.owner, animation);
    }
}
