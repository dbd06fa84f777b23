package app.bridge;

import ji.l_2;

/**
 * Passes value to OwnerBridge.handleLong; any non-Long argument throws ClassCastException.
 */
public final class OwnerLongFunction implements l_2 {
   public final OwnerBridge owner;

   public OwnerLongFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object b(Object value) {
      return OwnerBridge.handleLong(this.owner, (Long) value);
   }
}
