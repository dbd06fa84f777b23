package app.bridge;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke() call forwards to OwnerBridge.previousState for the owner given at construction.
 */
public final class OwnerPreviousStateSupplier implements Function0 {
   public final OwnerBridge owner;

   public OwnerPreviousStateSupplier(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      return OwnerBridge.previousState(this.owner);
   }
}
