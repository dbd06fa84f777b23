/*
 * Writes the bitmap as a PNG into a temporary file and offers it through a chooser over
 * ACTION_SEND, with a ShareProvider uri and read permission granted.
 */
package app.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.util.FileUtils;
import com.bravolia.module.kernel.provider.ShareProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares a captured bitmap: writes it to a cache file and opens the system share sheet on it.
 */
public final class ShareHelper {
    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void shareBitmap(Bitmap bitmap) {
        File file = FileUtils.createTempFile("png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure it logs and returns, so no share sheet opens.
            app.util.Log.errorWithStack("ShareHelper", e, "share failed");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, ShareProvider.getShareUri(file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK lets this start from a context that is not an activity.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
