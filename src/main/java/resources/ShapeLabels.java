package resources;

import com.melmevan.markup.annotable.R;

/**
 * Ids of the crop-shape buttons, one per image.crop.CropShape; a shape's label marks its button
 * as selected.
 */
public final class ShapeLabels {

    public static final int rectangle = R.id.crop_shape_rectangle;

    public static final int oval = R.id.crop_shape_circle;

    public static final int triangle = R.id.crop_shape_triangle;

    public static final int heart = R.id.crop_shape_heart;

    public static final int star = R.id.crop_shape_star;
}
