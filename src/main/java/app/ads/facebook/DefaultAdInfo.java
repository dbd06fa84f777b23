/*
 * Implements x9.b_2 with constant results: an empty type string and the integer 1, whatever the
 * state.
 */
package app.ads.facebook;

public class DefaultAdInfo implements x9.b_2 {
    @Override
    public String getType() {
        return "";
    }

    @Override
    public int a() {
        return 1;
    }
}
