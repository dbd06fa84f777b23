package blank;

import android.graphics.Bitmap;

/**
 * Tells whether a captured bitmap holds any content.
 */
public interface BlankChecker {
    boolean hasContent(Bitmap bitmap);
}
