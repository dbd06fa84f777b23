/*
 * Exposes the camera icon drawable resource id as one constant.
 */
package capture2;

import com.melmevan.markup.annotable.R;

public final class IconResources {

    public static final int ICON = R.drawable.ic_camera_24dpPatch;

}
