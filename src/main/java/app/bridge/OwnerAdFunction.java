/*
 * Wraps OwnerBridge.handleMotionEventHolder for one owner as a Kotlin Function1; invoke casts its
 * argument to MotionEventHolder and returns the handler's result.
 */
package app.bridge;

import app.input.MotionEventHolder;
import kotlin.jvm.functions.Function1;

public final class OwnerAdFunction implements Function1 {
   public final OwnerBridge owner;

   public OwnerAdFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      return OwnerBridge.handleMotionEventHolder(this.owner, (MotionEventHolder) value);
   }
}
