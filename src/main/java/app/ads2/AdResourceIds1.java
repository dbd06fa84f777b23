/*
 * Exposes one fixed integer constant for other code to read.
 */
package app.ads2;

public final class AdResourceIds1 {

    public static final int value = 2131099724;

}
