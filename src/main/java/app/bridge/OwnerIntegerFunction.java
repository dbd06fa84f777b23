/*
 * Wraps OwnerBridge.handleInteger as a Kotlin Function1; invoke casts its argument to Integer and
 * passes it along with the stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

public final class OwnerIntegerFunction implements Function1 {
   public final OwnerBridge owner;

   public OwnerIntegerFunction(OwnerBridge owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      return OwnerBridge.handleInteger(this.owner, (Integer) value);
   }
}
