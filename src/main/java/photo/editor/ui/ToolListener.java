/*
 * Tool callbacks keyed by integer id: open, change, select and deselect, on top of item actions.
 */
package photo.editor.ui;

public interface ToolListener extends ItemActionListener {
    void onToolOpen();

    void onToolChanged(int tool);

    void onToolSelected(int tool);

    void onToolDeselected(int tool);
}
