/*
 * Extends the text options with a brush size and an icon drawable id chosen from a shape name.
 */
package app.editor.settings;

import androidx.databinding.ObservableInt;

import com.melmevan.markup.annotable.R;

public class ShapeSettings extends TextSettings{
    public final ObservableInt brushSize = new ObservableInt();
    public final ObservableInt iconResId = new ObservableInt();

    public ShapeSettings() {

    }

    public ShapeSettings setBrushSize(int size) {
        brushSize.set(size);
        return this;
    }

    /**
     * Only the three listed names set an icon; any other name leaves iconResId as it was, which is
     * 0 until first set. A null name throws NullPointerException in the string switch.
     */
    public ShapeSettings setIconResId(String shapeName) {
        switch (shapeName){
            case "m_s_bl":
                iconResId.set(R.drawable.ic_blur_rect_normal);
                break;
            case "m_s_pi":
                iconResId.set(R.drawable.ic_mosaic_rect_normal);
                break;
            case "m_s_po":
                iconResId.set(R.drawable.ic_poly_rect_normal);
                break;
        }
        return this;
    }
}
