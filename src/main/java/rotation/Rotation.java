/*
 * Four rotation states; allValues returns them in declaration order.
 */
package rotation;

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    Rotation() {
    }

    /**
     * Builds a new array on each call, so callers may change it freely.
     */
    public static Rotation[] allValues() {
        return new Rotation[]{NORMAL, ROTATION_90, ROTATION_180, ROTATION_270};
    }
}
