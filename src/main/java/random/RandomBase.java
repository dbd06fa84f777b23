/*
 * Abstract source of bounded random ints. DEFAULT_IMPL is fetched from Platform.current when the
 * class loads, and getDefault returns that same object on each call.
 */
package random;

import java.io.Serializable;

import platform.Platform;

import runtime.DefaultConstructorMarker;

public abstract class RandomBase {
    public static final RandomBase DEFAULT_IMPL = Platform.current.defaultRandom();


    public static final RandomBase getDefault() {
        return DEFAULT_IMPL;
    }

    public static final class Default extends RandomBase implements Serializable{

        public Default(DefaultConstructorMarker marker){
            this();
        }


        @Override
        public int nextInt2(int b) {
            return getDefault().nextInt2(b);
        }

        public Default() {}
    }

    /**
     * Built through the marker constructor with a null marker, which only chains to the no-arg
     * constructor.
     */
    public static final RandomBase.Default DEFAULT = new RandomBase.Default(null);


    public abstract int nextInt2(int b);




}
