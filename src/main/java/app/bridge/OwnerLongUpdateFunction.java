package app.bridge;

import ji.l_2;

/**
 * Passes value to OwnerBridge.handleLongUpdate; any non-Long argument throws ClassCastException.
 */
public final class OwnerLongUpdateFunction implements l_2 {
   public final OwnerBridge owner;

   public OwnerLongUpdateFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object b(Object value) {
      return OwnerBridge.handleLongUpdate(this.owner, (Long) value);
   }
}
