package com.melmevan.markup.annotable;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNativeImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host's native ImageReader hands out an image on every acquire, frame or not, so
 * acquireLatestImage never returns. A reader that HostMediaProjection mirrors into hands out only
 * the frames posted to it, as a device's reader does; other readers are left as they are.
 * Registered for all tests in robolectric.properties.
 */
@Implements(value = ImageReader.class, minSdk = 28, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class HostImageReader extends ShadowNativeImageReader {
    private static final Map<Surface, HostImageReader> READERS = Collections.synchronizedMap(new WeakHashMap<>());
    @RealObject
    private ImageReader realReader;
    private int frames = -1;

    @Implementation(minSdk = 35)
    protected static void __staticInitializer__() {
        ShadowNativeImageReader.__staticInitializer__();
    }

    /** Tells the reader behind surface that one frame was posted to it. */
    static void framePosted(Surface surface) {
        HostImageReader reader = READERS.get(surface);
        if (reader != null) {
            synchronized (reader) {
                reader.frames = Math.max(reader.frames, 0) + 1;
            }
        }
    }

    @Override
    @Implementation
    protected Surface getSurface() {
        Surface surface = super.getSurface();
        READERS.put(surface, this);
        HostMediaProjection.surfaceHandedOut(surface, realReader.getWidth(), realReader.getHeight());
        return surface;
    }

    @Implementation(minSdk = 35, methodName = "nativeImageSetup")
    protected int nativeImageSetupOfProjection(Image image) {
        synchronized (this) {
            if (frames == 0) {
                return 1; // ImageReader.ACQUIRE_NO_BUFS
            }
            if (frames > 0) {
                frames--;
            }
        }
        // the platform's own native method, which the instrumented class keeps under this name
        return ReflectionHelpers.callInstanceMethod(ImageReader.class, realReader, "$$robo$$nativeImageSetup$nativeBinding",
                ClassParameter.from(Image.class, image));
    }
}
