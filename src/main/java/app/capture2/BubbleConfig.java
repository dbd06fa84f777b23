/*
 * An immutable value holding the bubble's colour, alpha, size and two behaviour flags. equals and
 * hashCode both use all five fields, so two configs with the same values are equal, hash alike and
 * can be compared to detect a real settings change.
 */
package app.capture2;

import compat.BooleanHash;

public final class BubbleConfig {
    public final int color;
    public final int alpha;
    public final int size;
    public final boolean autoHide;
    public final boolean lockPosition;

    public BubbleConfig(int color, int alpha, int size, boolean autoHide, boolean lockPosition) {
        this.color = color;
        this.alpha = alpha;
        this.size = size;
        this.autoHide = autoHide;
        this.lockPosition = lockPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BubbleConfig)) return false;
        BubbleConfig config = (BubbleConfig) o;
        if (color != config.color) return false;
        if (alpha != config.alpha) return false;
        if (size != config.size) return false;
        if (autoHide != config.autoHide) return false;
        return lockPosition == config.lockPosition;
    }

    @Override
    public int hashCode() {
        // Folds each field in turn with the usual multiplier of 31, in the same field order that
        // equals checks. The two booleans go through BooleanHash.hash.
        int result = color;
        result = 31 * result + alpha;
        result = 31 * result + size;
        result = 31 * result + (BooleanHash.hash(autoHide));
        result = 31 * result + (BooleanHash.hash(lockPosition));
        return result;
    }

    @Override
    public String toString() {
        return "BubbleConfig(" +
                "color=" + color +
                ", alpha=" + alpha +
                ", size=" + size +
                ", autoHide=" + autoHide +
                ", lockPosition=" + lockPosition +
                ")";
    }
}
