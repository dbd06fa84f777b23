/*
 * A mutable int box, so that a count can be shared and updated by reference.
 */
package app.capture2;

public class CountHolder {
    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
