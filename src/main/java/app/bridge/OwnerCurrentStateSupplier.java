package app.bridge;

import ji.a_2;

/**
 * Each c() call forwards to OwnerBridge.currentState for the owner given at construction.
 */
public final class OwnerCurrentStateSupplier implements a_2 {
   public final OwnerBridge owner;

   public OwnerCurrentStateSupplier(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object c() {
      return OwnerBridge.currentState(this.owner);
   }
}
