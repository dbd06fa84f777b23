// Stand-in for com.google.android.gms.ads.AdActivity (Google Mobile Ads, not served by the registry):
// the SDK's full-screen ad screen; with no ads it is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
