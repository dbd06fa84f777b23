/*
 * Checks how ImageFormat sorts formats into images and videos and what extension, key and MIME
 * type each one reports.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Sharing and MediaStore writes pick image or video handling and the file extension from the
 * format.
 */
public class ImageFormatTest {

    @Test
    public void formatsSortIntoImagesAndVideos() {
        assertTrue(ImageFormat.isImage(ImageFormat.JPEG));
        assertTrue(ImageFormat.isImage(ImageFormat.PNG));
        assertFalse(ImageFormat.isImage(ImageFormat.MP4));
        assertTrue(ImageFormat.isVideo(ImageFormat.MP4));
        assertFalse(ImageFormat.isVideo(ImageFormat.JPEG));
        // Null is neither a video nor a valid format.
        assertFalse(ImageFormat.isVideo(null));
        assertFalse(ImageFormat.isValid(null));
        // MP4 is not drawable.
        assertFalse(ImageFormat.isDrawable(ImageFormat.MP4));
    }

    @Test
    public void extensionsAndKeys() {
        assertEquals("jpg", ImageFormat.JPEG.getExtension());
        assertEquals("png", ImageFormat.PNG.getExtension());
        // MP4's key is in MIME form.
        assertEquals("video/mp4", ImageFormat.MP4.getKey());
        assertEquals("image/jpeg", ImageFormat.JPEG.getMimeType());
        // valueOf is the enum lookup by constant name.
        assertEquals(ImageFormat.PNG, ImageFormat.valueOf("PNG"));
    }
}
