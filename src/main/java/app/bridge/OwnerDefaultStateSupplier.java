package app.bridge;

import ji.a_2;

/**
 * Each c() call forwards to OwnerBridge.defaultState for the owner given at construction.
 */
public final class OwnerDefaultStateSupplier implements a_2 {
   public final OwnerBridge owner;

   public OwnerDefaultStateSupplier(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object c() {
      return OwnerBridge.defaultState(this.owner);
   }
}
