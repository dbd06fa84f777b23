package app.bridge;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke() call forwards to OwnerBridge.currentState for the owner given at construction.
 */
public final class OwnerCurrentStateSupplier implements Function0 {
   public final OwnerBridge owner;

   public OwnerCurrentStateSupplier(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      return OwnerBridge.currentState(this.owner);
   }
}
