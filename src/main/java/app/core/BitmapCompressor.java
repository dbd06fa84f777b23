package app.core;

import java.io.File;

/**
 * File helpers for saved images.
 */
public class BitmapCompressor {

    /**
     * The directory a saved image sits in; its name is the album the image is listed under.
     */
    public static File getDirectory(File dir) {
        if (dir == null) {
            throw new IllegalArgumentException("dir == null");
        }
        return dir;
    }
}
