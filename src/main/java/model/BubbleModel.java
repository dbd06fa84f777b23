package model;

import java.util.Objects;

/**
 * The settings a bubble was built with; the service rebuilds the bubble when they change.
 */
public final class BubbleModel {
    private final int color;
    private final int alpha;
    private final int size;
    private final boolean autoHide;
    private final boolean locked;

    public BubbleModel(int color, int alpha, int size, boolean autoHide, boolean locked) {
        this.color = color;
        this.alpha = alpha;
        this.size = size;
        this.autoHide = autoHide;
        this.locked = locked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BubbleModel)) {
            return false;
        }
        BubbleModel other = (BubbleModel) o;
        return color == other.color && alpha == other.alpha && size == other.size
                && autoHide == other.autoHide && locked == other.locked;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, alpha, size, autoHide, locked);
    }
}
