package app.bridge;

import android.view.MotionEvent;

import ji.l_2;

/**
 * Passes value to OwnerBridge.handleTouch; any non-MotionEvent argument throws ClassCastException.
 */
public final class OwnerTouchFunction implements l_2 {
   public final OwnerBridge owner;

   public OwnerTouchFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object b(Object value) {
      return OwnerBridge.handleTouch(this.owner, (MotionEvent) value);
   }
}
