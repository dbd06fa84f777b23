/*
 * Reuses the shared splash screen and overrides only its exit transition with fade-in and fade-out
 * animations.
 */
package com.melmevan.markup.annotable.activity;

import com.melmevan.markup.annotable.R;

public final class SplashActivity extends pro.capture.screenshot.activity.SplashActivity {
    @Override
    public void applyExitAnimation() {
        overridePendingTransition(R.anim.fade_in_anim_set, R.anim.fade_out_anim_set);
    }
}
