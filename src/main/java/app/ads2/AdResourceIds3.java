/*
 * Exposes one string resource id as a single constant.
 */
package app.ads2;

import com.melmevan.markup.annotable.R;

public final class AdResourceIds3 {

    public static final int value = R.string.feed_ad_marker;

}
