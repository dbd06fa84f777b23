/*
 * Extends the crop image view with only a pass-through constructor, so XML inflation with
 * attributes reaches the parent. A private helper queries EGL for the largest pbuffer width among
 * the default display's configs and returns it, never below 2048.
 */
package pro.capture.screenshot;

import android.content.Context;
import android.util.AttributeSet;

import com.bravolia.module.photocrop.crop.CropImageView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ImageClipView extends CropImageView {
    public ImageClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int getMaxTextureSize() {

        // Floor and fallback value: kept when every config reports less, or when any EGL call
        // throws.
        int maxTop = 2048;
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

            int[] version = new int[2];
            egl.eglInitialize(display, version);

            int[] totalConfigurations = new int[1];
            // The first call passes no array and only fills the count; the second fills an array
            // of that size.
            egl.eglGetConfigs(display, null, 0, totalConfigurations);

            EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
            egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);

            int[] textureSize = new int[1];
            int maximumTextureSize = 0;

            for (int i = 0; i < totalConfigurations[0]; i++) {
                // Keeps the largest EGL_MAX_PBUFFER_WIDTH seen; with zero configs the loop is
                // skipped and the result stays 2048.
                egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
                if (maximumTextureSize < textureSize[0]) {
                    maximumTextureSize = textureSize[0];
                }
            }

            // Releases the display initialized above before the value is returned.
            egl.eglTerminate(display);

            maxTop = Math.max(maximumTextureSize, maxTop);
        } catch (Exception e) {
            //In case of Exception, return 2048
        }
        return maxTop;
    }
}
