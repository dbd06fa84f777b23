package app.capture2;

/**
 * The kind of change a MediaChangeEvent reports. No code names a kind yet: the screenshot list
 * reloads on every event, whatever its type.
 */
public enum MediaChangeType {
}
