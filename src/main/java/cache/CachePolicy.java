package cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Disk cache strategies for image loads.
 */
public class CachePolicy {
    /**
     * Page previews are not cached on disk: an edited or replaced page may keep its Uri, and the
     * preview must show the current file.
     */
    public static final DiskCacheStrategy FOR_PREVIEW = DiskCacheStrategy.NONE;
}
