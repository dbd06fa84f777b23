/*
 * Exposes one drawable resource id as a single constant.
 */
package app.ads2;

import com.melmevan.markup.annotable.R;

public final class AdResourceIds2 {

    public static final int value = R.drawable.baseline_ads_click_24;

}
