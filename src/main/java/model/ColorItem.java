/*
 * One colour of a colour pick list: its ARGB value and whether it is the selected one. Both are
 * observed by the item's binding.
 */
package model;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

public class ColorItem {
    public final ObservableInt color = new ObservableInt();
    public final ObservableBoolean selected = new ObservableBoolean();

    public ColorItem(int color) {
        this.color.set(color);
    }

    public void setSelected(boolean selected) {
        this.selected.set(selected);
    }
}
