/*
 * Wraps OwnerBridge.handleLongUpdate as a Kotlin Function1; invoke casts its argument to Long and
 * passes it along with the stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

public final class OwnerLongUpdateFunction implements Function1 {
   public final OwnerBridge owner;

   public OwnerLongUpdateFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      return OwnerBridge.handleLongUpdate(this.owner, (Long) value);
   }
}
