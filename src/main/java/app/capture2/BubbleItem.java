/*
 * Describes one item of a tool bubble: an id, an icon, a label, padding, and observable hidden and
 * selected states. The constructors all end in the IconBuilder one: text icons become an
 * IconicsDrawable, resource ids become a mutated resource drawable, and either is wrapped for
 * rotation when the orientation is not 0. build() then hands back that single prepared drawable.
 */
package app.capture2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;

import annotation.shape.Shape;

import app.main.AppContextHolder;
import app.util.DisplayUtils;
import app.widget2.LineDrawable;
import app.widget2.RotatedDrawableWrapper;

import com.mikepenz.iconics.IconicsDrawable;
public class BubbleItem extends ToolConfig {
    /**
     * Converted from 8 dp to pixels once, when the item is built.
     */
    public int padding = DisplayUtils.dpToPx(8.0F);
    public IconBuilder builder;
    public String label;
    // The label's colour in the checked item cells; white like the icons drawn here.
    public int textColor = Color.WHITE;
    /**
     * Starts false. Only the boolean constructor sets it, after delegating, so that it can be
     * observed.
     */
    public ObservableBoolean hidden = new ObservableBoolean();
    // False for an item that acts at once and never stays selected (setSelectable).
    public boolean selectable = true;

    public BubbleItem(int id, String iconString, String label) {
        this(id, iconString, label, 0);
    }

    /**
     * The hide flag is applied after the three-argument chain, which builds the icon with
     * orientation 0.
     */
    public BubbleItem(int id, String iconString, String label, boolean hide) {
        this(id, iconString, label, 0);
        hidden.set(hide);
    }

    public BubbleItem(int id, String iconString, String label, int orientation) {
        this(id, new TextIcon(iconString, orientation), label);
    }

    public BubbleItem(int id, int drawableRes, String label) {
        this(id, drawableRes, label, 0);
    }

    public BubbleItem(int id, int drawableRes, String label, int orientation) {
        this(id, new ResourceIcon(drawableRes, orientation), label);
    }

    public BubbleItem(int id,
                      IconBuilder builder,
                      String label) {
        super(id);
        this.builder = builder;
        this.label = label;
    }

    /**
     * The selected state is the primary state that HorizontalSelectView shows and sets.
     */
    public BubbleItem setSelected(boolean selected) {
        primaryState.set(selected);
        return this;
    }

    /**
     * An item that is not selectable runs its action without becoming the selected one.
     */
    public BubbleItem setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public interface IconBuilder {
        Drawable build();
    }

    public static class VectorIcon extends DrawableIcon {

        public VectorIcon(Shape shape, int orientation) {
            super(new LineDrawable(shape, Color.WHITE, true), orientation);
        }
    }

    public static class ResourceIcon extends DrawableIcon {
        public ResourceIcon(int drawableRes, int orientation) {
            // mutate() gives this drawable its own state, so tinting or resizing it does not
            // change other drawables loaded from the same resource.
            super(AppContextHolder.getAppContext().getResources().getDrawable(drawableRes).mutate(), orientation);
        }
    }

    public static class TextIcon extends DrawableIcon {

        public TextIcon(String iconString, int orientation) {
            super(new IconicsDrawable(AppContextHolder.getAppContext(), iconString), orientation);
        }
    }

    public static class DrawableIcon implements IconBuilder {
        public final Drawable drawable;

        public DrawableIcon(Drawable drawable) {
            this(drawable, 0);
        }

        public DrawableIcon(Drawable drawable, int orientation) {
            // Any orientation other than 0 wraps the drawable in RotatedDrawableWrapper; 0 keeps
            // the raw drawable.
            if (orientation != 0) this.drawable = new RotatedDrawableWrapper(drawable, orientation);
            else this.drawable = drawable;
        }

        @Override
        public Drawable build() {
            // Returns the same instance on every call, so all callers share one drawable and its
            // state.
            return drawable;
        }
    }
}
