package app.bridge;

import android.view.MotionEvent;

import ji.l_2;

/**
 * Passes value to OwnerBridge.handleGesture; any non-MotionEvent argument throws
 * ClassCastException.
 */
public final class OwnerGestureFunction implements l_2 {
   public final OwnerBridge owner;

   public OwnerGestureFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object b(Object value) {
      return OwnerBridge.handleGesture(this.owner, (MotionEvent) value);
   }
}
