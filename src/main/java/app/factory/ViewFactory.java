/*
 * Abstract factory: subclasses decide, from a context and a media item, which IncapableCause to
 * return.
 */
package app.factory;

import android.content.Context;

import model.IncapableCause;
import model.MediaItem;

public abstract class ViewFactory {

    public abstract IncapableCause create(Context context, MediaItem mediaItem);
}
