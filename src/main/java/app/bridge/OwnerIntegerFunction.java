package app.bridge;

import ji.l_2;

/**
 * Passes value to OwnerBridge.handleInteger; any non-Integer argument throws ClassCastException.
 */
public final class OwnerIntegerFunction implements l_2 {
   public final OwnerBridge owner;

   public OwnerIntegerFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object b(Object value) {
      return OwnerBridge.handleInteger(this.owner, (Integer) value);
   }
}
