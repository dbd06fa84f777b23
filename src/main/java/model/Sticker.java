package model;

/**
 * One cell of the sticker grid: the drawable resource it shows, or -1 for an empty placeholder
 * cell that only keeps the columns in place.
 */
public class Sticker {
    public final int resId;

    public Sticker(int resId) {
        this.resId = resId;
    }
}
