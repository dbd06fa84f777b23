package media;

/**
 * The media formats the app saves and shares. The key is the MIME type, which the save-path
 * settings take to pick the folder.
 */
public enum ImageFormat {
    JPEG("jpg", "image/jpeg"),
    PNG("png", "image/png"),
    MP4("mp4", "video/mp4");

    private final String extension;
    private final String mimeType;

    ImageFormat(String extension, String mimeType) {
        this.extension = extension;
        this.mimeType = mimeType;
    }

    public String getExtension() {
        return extension;
    }

    public String getKey() {
        return mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static boolean isImage(ImageFormat format) {
        return format == JPEG || format == PNG;
    }

    public static boolean isVideo(ImageFormat format) {
        return format == MP4;
    }

    public static boolean isValid(ImageFormat format) {
        return format != null;
    }

    /**
     * An image format can be shown as a drawable; a video can't.
     */
    public static boolean isDrawable(ImageFormat format) {
        return isImage(format);
    }
}
