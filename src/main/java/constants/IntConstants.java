/*
 * Shared int keys named for option, close, delete, load and save, held as compile-time constants.
 */
package constants;

public final class IntConstants {
    public static final int KEY_OPTION = -89250965;
    public static final int KEY_CLOSE = -935997863;
    public static final int KEY_DELETE = 493135145;
    public static final int KEY_LOAD = 2006150593;
    public static final int KEY_SAVE = 1019808797;
}
