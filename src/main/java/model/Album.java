package model;

/**
 * A media folder of the picker; the grid lists all images, so none is chosen yet.
 */
public final class Album {
}
