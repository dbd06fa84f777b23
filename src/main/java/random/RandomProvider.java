/*
 * Implements nextInt2 by passing the bound to the Random that each subclass supplies.
 */
package random;

import java.util.Random;

public abstract class RandomProvider extends RandomBase{

  @Override
  public int nextInt2(int b) {
    return getRandom().nextInt(b);
  }


  public abstract Random getRandom();
}
