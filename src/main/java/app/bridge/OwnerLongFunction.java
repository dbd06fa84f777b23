/*
 * Wraps OwnerBridge.handleLong as a Kotlin Function1; invoke casts its argument to Long and passes
 * it along with the stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

public final class OwnerLongFunction implements Function1 {
   public final OwnerBridge owner;

   public OwnerLongFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      return OwnerBridge.handleLong(this.owner, (Long) value);
   }
}
