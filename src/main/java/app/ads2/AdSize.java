/*
 * Lists seven size kinds; allSizes returns a new array of all of them in declaration order.
 */
package app.ads2;

public enum AdSize {

    SMALL,

    MEDIUM,

    LARGE,

    LARGE2,

    FULL,

    REWARD,

    OPEN;

    public static AdSize[] allSizes(){
        return new AdSize[]{
                AdSize.SMALL,
                AdSize.MEDIUM,
                AdSize.LARGE,
                AdSize.LARGE2,
                AdSize.FULL,
                AdSize.REWARD,
        AdSize.OPEN};
    }
}
