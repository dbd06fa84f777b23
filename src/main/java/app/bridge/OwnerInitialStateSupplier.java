package app.bridge;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke() call forwards to OwnerBridge.initialState for the owner given at construction.
 */
public final class OwnerInitialStateSupplier implements Function0 {
   public final OwnerBridge owner;

   public OwnerInitialStateSupplier(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      return OwnerBridge.initialState(this.owner);
   }
}
