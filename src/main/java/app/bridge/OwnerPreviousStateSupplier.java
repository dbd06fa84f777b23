package app.bridge;

import ji.a_2;

/**
 * Each c() call forwards to OwnerBridge.previousState for the owner given at construction.
 */
public final class OwnerPreviousStateSupplier implements a_2 {
   public final OwnerBridge owner;

   public OwnerPreviousStateSupplier(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object c() {
      return OwnerBridge.previousState(this.owner);
   }
}
