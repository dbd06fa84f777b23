package recentmodel;

/**
 * Which recent files the home lists.
 */
public enum FilterType {
    ALL,
    IMAGE,
    PDF
}
