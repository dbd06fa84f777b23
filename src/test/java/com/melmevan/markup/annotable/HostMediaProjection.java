package com.melmevan.markup.annotable;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.VirtualDisplay;
import android.hardware.display.VirtualDisplayConfig;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's screen mirror: the host has no projection service and its display manager drops a
 * virtual display's Surface. A consent from grantedConsent carries a projection token as the
 * system's consent screen returns it, so the platform's MediaProjectionManager gives a projection;
 * its virtual display gets one frame, the resumed activity's window as drawn now, and a display
 * made without a Surface gets one each time a reader's Surface is set on it. endProjections ends
 * the live projections as the system does (its onStop callback). Registered for all tests in
 * robolectric.properties.
 */
@Implements(MediaProjection.class)
public class HostMediaProjection {
    private static final List<IMediaProjectionCallback> STARTED = new CopyOnWriteArrayList<>();
    private static final Set<VirtualDisplay> MIRRORS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    @RealObject
    private MediaProjection realProjection;

    /** The result data of a granted consent screen. */
    public static Intent grantedConsent() {
        Binder token = new Binder();
        IMediaProjectionCallback[] started = new IMediaProjectionCallback[1];
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    if ("start".equals(method.getName())) {
                        STARTED.add(started[0] = (IMediaProjectionCallback) args[0]);
                    } else if ("stop".equals(method.getName())) {
                        STARTED.remove(started[0]);
                    }
                    return "asBinder".equals(method.getName()) ? token
                            : method.getReturnType().isPrimitive() && method.getReturnType() != void.class
                            ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null;
                });
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        return new Intent().putExtras(extras);
    }

    /** Ends the projections started from granted consents, as the system's stop of screen sharing does. */
    public static void endProjections() throws Exception {
        for (IMediaProjectionCallback callback : STARTED) {
            callback.onStop();
        }
        STARTED.clear();
    }

    @Implementation
    protected VirtualDisplay createVirtualDisplay(VirtualDisplayConfig.Builder builder, VirtualDisplay.Callback callback,
            Handler handler) {
        VirtualDisplay display = reflector(ProjectionReflector.class, realProjection).createVirtualDisplay(builder, callback, handler);
        VirtualDisplayConfig config = builder.build();
        if (config.getSurface() == null) {
            MIRRORS.add(display);
        }
        mirror(config.getSurface(), config.getWidth(), config.getHeight());
        return display;
    }

    /** Called by HostImageReader once a reader's Surface was handed out: a display that now holds it gets a frame. */
    static void surfaceHandedOut(Surface surface, int width, int height) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (MIRRORS) {
                for (VirtualDisplay display : MIRRORS) {
                    if (display.getSurface() == surface) {
                        mirror(surface, width, height);
                    }
                }
            }
        });
    }

    private static void mirror(Surface surface, int width, int height) {
        Activity shown = null;
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (!activity.isFinishing()) {
                shown = activity;
            }
        }
        if (shown != null && surface != null) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            shown.getWindow().getDecorView().draw(new Canvas(frame));
            Canvas canvas = surface.lockHardwareCanvas();
            canvas.drawBitmap(frame, 0, 0, null);
            surface.unlockCanvasAndPost(canvas);
            HostImageReader.framePosted(surface);
        }
    }

    @ForType(MediaProjection.class)
    interface ProjectionReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(VirtualDisplayConfig.Builder builder, VirtualDisplay.Callback callback, Handler handler);
    }
}
