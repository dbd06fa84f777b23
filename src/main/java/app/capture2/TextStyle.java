/*
 * Pairs a text value with a size.
 */
package app.capture2;

public class TextStyle {
    public int size;
    public String text;

    public TextStyle(int size, String text) {
        this.size = size;
        this.text = text;
    }
}
