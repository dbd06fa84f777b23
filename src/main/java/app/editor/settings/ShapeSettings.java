/*
 * Extends the text options with a brush size and an icon drawable id chosen from a shape name.
 */
package app.editor.settings;

import androidx.databinding.ObservableInt;

import com.melmevan.markup.annotable.R;

public class ShapeSettings extends TextSettings{
    public final ObservableInt brushSize = new ObservableInt();
    public final ObservableInt toolIcon = new ObservableInt();
    public final ObservableInt toolId = new ObservableInt();

    public ShapeSettings() {

    }

    public ShapeSettings setBrushSize(int size) {
        brushSize.set(size);
        return this;
    }

    // The mosaic sizer segment shows letterSpacing and the depth segment brushSize.
    public ShapeSettings setSize(int size) {
        letterSpacing.set(size);
        return this;
    }

    public ShapeSettings setDepth(int depth) {
        brushSize.set(depth);
        return this;
    }

    public ShapeSettings setShape(String shapeName) {
        return setIconResId(shapeName);
    }

    public ShapeSettings setShapeType(int id) {
        toolId.set(id);
        return this;
    }

    /**
     * Only the three listed names set an icon; any other name leaves toolIcon as it was, which is
     * 0 until first set. A null name throws NullPointerException in the string switch.
     */
    public ShapeSettings setIconResId(String shapeName) {
        switch (shapeName){
            case "m_s_bl":
                toolIcon.set(R.drawable.ic_blur_rect_normal);
                break;
            case "m_s_pi":
                toolIcon.set(R.drawable.ic_mosaic_rect_normal);
                break;
            case "m_s_po":
                toolIcon.set(R.drawable.ic_poly_rect_normal);
                break;
        }
        return this;
    }
}
