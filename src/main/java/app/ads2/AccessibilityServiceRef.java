package app.ads2;

import com.melmevan.markup.annotable.R;

/**
 * Layout ids of the background ad (BackgroundAdService).
 */
public final class AccessibilityServiceRef {

    /**
     * The cover shown over the content until the background ad is shown.
     */
    public static final int bgAdCoverLayout = R.layout.layout_bg_ad_cover;
}
