// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads, not
// served by the registry): no ad source adapters.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
