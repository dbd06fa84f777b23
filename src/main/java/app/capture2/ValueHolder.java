/*
 * Two observable slots, an int starting at 0 and a boolean starting false, for sharing simple
 * values with bound views.
 */
package app.capture2;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

public class ValueHolder {
    //int value
    public ObservableInt intValue = new ObservableInt();

    //boolean value
    public ObservableBoolean boolValue = new ObservableBoolean();
}
