/*
 * Adds nothing beyond ItemActionListener's tap and action callbacks.
 */
package photo.editor.ui;

public interface TextOverlayView extends ItemActionListener {}
