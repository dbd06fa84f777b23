package markuphome;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Collection;

/**
 * Builds the system prompt that asks the user to delete media items (Android 11+).
 */
public final class DeleteRequestBuilder {

    public static PendingIntent build(ContentResolver resolver, Collection<Uri> uris) {
        return MediaStore.createDeleteRequest(resolver, uris);
    }
}
