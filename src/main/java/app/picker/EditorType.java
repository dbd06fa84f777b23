package app.picker;

import java.util.EnumSet;
import java.util.Set;

/**
 * The image types the editors open; the picker lists and accepts only the types it is given.
 */
public enum EditorType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp"),
    WEBP("image/webp");

    public final String mimeType;

    EditorType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static Set<EditorType> imageTypes() {
        return EnumSet.allOf(EditorType.class);
    }

    /**
     * Whether a media item of this MIME type may be picked; case is ignored.
     */
    public static boolean isAccepted(Set<EditorType> types, String mimeType) {
        if (types == null || mimeType == null) {
            return false;
        }
        for (EditorType type : types) {
            if (type.mimeType.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
