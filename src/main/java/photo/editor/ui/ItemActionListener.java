/*
 * Item callbacks by position: a tap, or an action with variable extra arguments.
 */
package photo.editor.ui;

public interface ItemActionListener extends EditView {
    void onItemTapped(int position);

    void onItemAction(int position, Object... args);
}
