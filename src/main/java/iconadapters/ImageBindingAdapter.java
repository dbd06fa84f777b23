package iconadapters;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Binding adapter of the capture preview: shows the image at a Uri (none for a null Uri). */
public class ImageBindingAdapter {

    public static void setImageUri(ImageView view, Uri uri) {
        if (uri == null) {
            view.setImageDrawable(null);
        } else {
            Glide.with(view).load(uri).into(view);
        }
    }
}
