package app.bridge;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke() call forwards to OwnerBridge.defaultState for the owner given at construction.
 */
public final class OwnerDefaultStateSupplier implements Function0 {
   public final OwnerBridge owner;

   public OwnerDefaultStateSupplier(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      return OwnerBridge.defaultState(this.owner);
   }
}
