/*
 * Binder interface that plays, pauses, stops and mutes an ad video, queries its time, duration,
 * state and aspect ratio, and gets or sets its VideoLifecycleCallbacks.
 */
package app.ads.gms;

import android.os.IInterface;

public interface VideoAdEventListener extends IInterface {
    void play();

    void pause();

    float getCurrentTime();

    float getDuration();

    int getPlaybackState();

    void stop();

    void mute(boolean muted);

    float getAspectRatio();

    boolean isMuted();

    VideoLifecycleCallbacks getVideoLifecycleCallbacks();

    boolean isCustomControlsEnabled();

    void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks);

    boolean isClickToExpandEnabled();
}
