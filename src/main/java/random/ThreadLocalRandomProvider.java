/*
 * Feeds RandomProvider a per-thread Random taken from a RandomHolder, so each calling thread draws
 * from its own instance.
 */
package random;

import java.util.Random;

import runtime.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomProvider {

    public final RandomHolder holder = new RandomHolder();

    @Override
    public Random getRandom() {
        Object random =  holder.get();
        // The holder's initialValue always creates a Random, so this check should not fail.
        Intrinsics.checkNotNullExpressionValue(random,"get(...)");
        return (Random) random;
    }
}
