/*
 * The text panel: cancel (onPanelSelected) or confirm the text with the given panel id, and switch
 * the border segment with the purchase state.
 */
package views;

public interface TextInputView extends BaseView {
    void setBorderEnabled(boolean enabled);

    void onPanelSelected(int panelId);

    void onConfirm(int panelId, Object... args);
}
