/*
 * Checks that a MediaItem written to an Android Parcel and read back through its CREATOR is equal
 * to the original and keeps its URI, MIME type and derived image format. It also checks that a
 * non-image MIME type gives a null image format.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import media.ImageFormat;

@RunWith(RobolectricTestRunner.class)
public class MediaItemTest {

    @Test
    public void parcelRoundTripKeepsUriTypeAndFormat() {
        MediaItem item = new MediaItem(7, "image/png", 1234, Uri.parse("content://media/external/images/media/7"));
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so without rewinding
        // createFromParcel would read nothing that was written.
        parcel.setDataPosition(0);
        MediaItem copy = MediaItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(item, copy);
        assertEquals(item.getUri(), copy.getUri());
        assertEquals("image/png", copy.getType());
        assertEquals(ImageFormat.PNG, copy.getImageFormat());
        assertNull(new MediaItem(1, "text/plain", 0, Uri.EMPTY).getImageFormat());
    }
}
