/*
 * Stands in for the number reader of an SVG path library (svg-android's parser helper), which no
 * registry serves: reads the numbers of SVG path data for app.svg.SvgPathParser.
 */
package app.svg;

public class PathDataReader {

    public final String text;
    public int position;

    public PathDataReader(String text, int position) {
        this.text = text;
        this.position = position;
    }

    /** Skips spaces, line breaks and commas. */
    public void skipWhitespace() {
        while (position < text.length()) {
            char c = text.charAt(position);
            if (c != ' ' && c != '\t' && c != '\n' && c != '\r' && c != ',') {
                break;
            }
            position++;
        }
    }

    /** Steps over the current character: a command letter. */
    public void skipSeparator() {
        position++;
    }

    /** Reads the next number, with sign, fraction and exponent, and skips what follows it. */
    public float readFloat() {
        skipWhitespace();
        int start = position;
        int length = text.length();
        if (position < length && (text.charAt(position) == '+' || text.charAt(position) == '-')) {
            position++;
        }
        boolean dot = false;
        while (position < length) {
            char c = text.charAt(position);
            if (c >= '0' && c <= '9') {
                position++;
            } else if (c == '.' && !dot) {
                dot = true;
                position++;
            } else {
                break;
            }
        }
        if (position < length && (text.charAt(position) == 'e' || text.charAt(position) == 'E')) {
            int mark = position++;
            if (position < length && (text.charAt(position) == '+' || text.charAt(position) == '-')) {
                position++;
            }
            int digits = position;
            while (position < length && Character.isDigit(text.charAt(position))) {
                position++;
            }
            if (position == digits) {
                position = mark;
            }
        }
        float value = start == position ? 0f : Float.parseFloat(text.substring(start, position));
        skipWhitespace();
        return value;
    }
}
