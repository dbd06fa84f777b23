// Stand-in for com.facebook.ads.Ad (Facebook Audience Network, not served by the registry).
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();

    void destroy();
}
