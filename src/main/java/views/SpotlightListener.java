/*
 * The spotlight panel: closing its open segment and opening the depth segment.
 */
package views;

public interface SpotlightListener {
    void onDismiss();

    void onDeeperClick();
}
