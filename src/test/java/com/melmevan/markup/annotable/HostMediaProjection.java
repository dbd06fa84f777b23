package com.melmevan.markup.annotable;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.VirtualDisplay;
import android.hardware.display.VirtualDisplayConfig;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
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

/**
 * The device's screen mirror: the host has no projection service and its display manager drops a
 * virtual display's Surface. A consent from grantedConsent carries a projection token as the
 * system's consent screen returns it, so the platform's MediaProjectionManager gives a projection;
 * its virtual display gets one frame, the resumed activity's window as drawn now. Registered for
 * all tests in robolectric.properties.
 */
@Implements(MediaProjection.class)
public class HostMediaProjection {
    @RealObject
    private MediaProjection realProjection;

    /** The result data of a granted consent screen. */
    public static Intent grantedConsent() {
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> "asBinder".equals(method.getName()) ? token
                        : method.getReturnType().isPrimitive() && method.getReturnType() != void.class
                        ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null);
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        return new Intent().putExtras(extras);
    }

    @Implementation
    protected VirtualDisplay createVirtualDisplay(VirtualDisplayConfig.Builder builder, VirtualDisplay.Callback callback,
            Handler handler) {
        VirtualDisplay display = reflector(ProjectionReflector.class, realProjection).createVirtualDisplay(builder, callback, handler);
        VirtualDisplayConfig config = builder.build();
        Activity shown = null;
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (!activity.isFinishing()) {
                shown = activity;
            }
        }
        Surface surface = config.getSurface();
        if (shown != null && surface != null) {
            Bitmap frame = Bitmap.createBitmap(config.getWidth(), config.getHeight(), Bitmap.Config.ARGB_8888);
            shown.getWindow().getDecorView().draw(new Canvas(frame));
            Canvas canvas = surface.lockHardwareCanvas();
            canvas.drawBitmap(frame, 0, 0, null);
            surface.unlockCanvasAndPost(canvas);
            HostImageReader.framePosted(surface);
        }
        return display;
    }

    @ForType(MediaProjection.class)
    interface ProjectionReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(VirtualDisplayConfig.Builder builder, VirtualDisplay.Callback callback, Handler handler);
    }
}
