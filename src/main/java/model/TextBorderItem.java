package model;

import androidx.databinding.ObservableBoolean;

import app.capture2.BubbleItem;
import app.util.StringUtils;

/**
 * One border style in the text border selector: its title and icon, the style's id, and whether it
 * is locked until a purchase.
 */
public class TextBorderItem extends BubbleItem {
    public final ObservableBoolean locked = new ObservableBoolean();

    public TextBorderItem(int title, int icon, int id) {
        super(id, icon, StringUtils.getResString(title));
    }
}
