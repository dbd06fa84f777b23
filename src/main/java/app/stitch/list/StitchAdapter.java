/*
 * The collage list: images and the dividers between them, in the activity's own items list.
 * Each item class is registered with one binder per stitch direction.
 */
package app.stitch.list;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

public class StitchAdapter extends MultiTypeAdapter {

    public StitchAdapter(List<?> items) {
        super(items);
    }
}
