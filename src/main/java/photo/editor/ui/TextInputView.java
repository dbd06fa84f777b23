/*
 * Text entry view with tag selection and item actions, plus accessors for text content, colour,
 * font index and size.
 */
package photo.editor.ui;

public interface TextInputView extends ImageEditView, ItemActionListener {
    void setText(String text);

    String getText();

    int getTextColor();

    int getFontIndex();

    void setFontIndex(int i);

    void setTextColor(int i);

    int getTextSize();

    void setTextSize(int i);
}
