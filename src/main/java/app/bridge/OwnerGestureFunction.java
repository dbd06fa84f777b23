/*
 * Wraps OwnerBridge.handleGesture for one owner as a Kotlin Function1; invoke casts its argument
 * to MotionEvent and returns the handler's result.
 */
package app.bridge;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;

public final class OwnerGestureFunction implements Function1 {
   public final OwnerBridge owner;

   public OwnerGestureFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      return OwnerBridge.handleGesture(this.owner, (MotionEvent) value);
   }
}
