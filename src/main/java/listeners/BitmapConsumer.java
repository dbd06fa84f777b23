/*
 * RxJava consumer that forwards each emitted ImageCrop, together with the activity captured at
 * construction, to a static MapsActivity handler.
 */
package listeners;

import app.capture2.ImageCrop;

import com.melmevan.markup.annotable.activity.MapsActivity;

import io.reactivex.functions.Consumer;

/**
 * Receives the saved map snapshot.
 */
public final class BitmapConsumer implements Consumer<ImageCrop> {
    public final MapsActivity activity;

    public BitmapConsumer(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ImageCrop crop) {
        MapsActivity.onImageSaved(activity, crop);
    }
}
