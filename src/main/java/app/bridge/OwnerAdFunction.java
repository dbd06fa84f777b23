package app.bridge;

import app.input.MotionEventHolder;
import ji.l_2;

/**
 * Passes value to OwnerBridge.handleMotionEventHolder; any other argument type throws
 * ClassCastException.
 */
public final class OwnerAdFunction implements l_2 {
   public final OwnerBridge owner;

   public OwnerAdFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object b(Object value) {
      return OwnerBridge.handleMotionEventHolder(this.owner, (MotionEventHolder) value);
   }
}
