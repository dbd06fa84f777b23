/*
 * A frame layout that adds only a constructor and a private helper that asks EGL for pbuffer
 * limits. The helper initializes the default display, counts the configs, fetches that many
 * configs and keeps the largest EGL_MAX_PBUFFER_WIDTH among them. It terminates the display before
 * returning, and any exception returns the 2048 floor.
 */
package pro.capture.screenshot;

import android.content.Context;
import android.util.AttributeSet;

import app.crop.CropImageLayout;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ImageFrameLayout extends CropImageLayout {
    public ImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Largest pbuffer width reported by any EGL config, never below 2048.
    private static int getMaxTextureSize() {
        int maxSize = 2048;
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] configCount = new int[1];
            // The first call passes a null array and so only fills configCount, which sizes the
            // array for the second call.
            egl.eglGetConfigs(display, null, 0, configCount);
            EGLConfig[] configs = new EGLConfig[configCount[0]];
            egl.eglGetConfigs(display, configs, configCount[0], configCount);
            int[] value = new int[1];
            int largest = 0;
            for (int index = 0; index < configCount[0]; index++) {
                egl.eglGetConfigAttrib(display, configs[index], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
                int width = value[0];
                if (largest < width) {
                    largest = width;
                }
            }
            egl.eglTerminate(display);
            // For example, configs reporting 1024 and 4096 give 4096, and configs reporting at
            // most 1500 give 2048.
            maxSize = Math.max(largest, 2048);
            return maxSize;
        } catch (Exception e) {
            return maxSize;
        }
    }
}
