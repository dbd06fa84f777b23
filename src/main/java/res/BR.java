/*
 * Binding variable ids, as the data binding compiler numbers them for this app's layouts: the
 * click receiver of a layout ("listener", "presenter", "handler") is variable 10.
 */
package res;

public class BR {
    public static final int listener = 10;
}
