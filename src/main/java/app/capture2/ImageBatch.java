/*
 * Groups an image uri, a count, per-image weights and a text style into one batch.
 */
package app.capture2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ImageBatch {
    public final Uri uri;
    public final java.util.List<Float> weights;
    public final TextStyle style;
    public final int count;

    public ImageBatch(Uri uri, int count, List<Float> weights, TextStyle style) {
        this.uri = uri;
        this.count = count;
        // Copies the weights, so later changes to the caller's list do not show up here. A null
        // list would throw.
        this.weights = new ArrayList<>(weights);
        this.style = style;
    }
}
