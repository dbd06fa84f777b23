/*
 * Panel callbacks layered on item actions: open, close, tab by position, apply and cancel.
 */
package photo.editor.ui;

public interface PanelListener extends ItemActionListener {
    void onPanelOpen();

    void onPanelClose();

    void onPanelTab(int position);

    void onPanelApply();

    void onPanelCancel();
}
