package app.bridge;

import ji.a_2;

/**
 * Each c() call forwards to OwnerBridge.initialState for the owner given at construction.
 */
public final class OwnerInitialStateSupplier implements a_2 {
   public final OwnerBridge owner;

   public OwnerInitialStateSupplier(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object c() {
      return OwnerBridge.initialState(this.owner);
   }
}
