/*
 * Shows a captured bitmap as a full-screen overlay window and plays a shutter-style animation over
 * it. The constructor builds a frame holding a dim background, a centred preview and a flash
 * layer, and reads the display size. showScreenshot stores the bitmap and calls
 * startScreenshotAnimation. That method adds the overlay to the window manager and chains a
 * fade-in animator with one of two exit animators. It then posts playShutterAndAnimate, which
 * starts the set only once the overlay is attached. The apply*Frame update callbacks change the
 * alpha, scale and translation of the shared views, and the end listener removes the window and
 * drops the bitmap.
 */
package app.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.melmevan.markup.annotable.R;

import androidx.core.view.ViewCompat;

import app.util.DeviceUtils;
import app.util.DisplayUtils;
import app.util.Log;

public class ScreenshotAnimator {
    public interface ScreenshotCallback {

    }

    /**
     * Stays null unless sound was requested and the ringer is in normal mode; a null value makes
     * playShutterAndAnimate run silently.
     */
    public MediaActionSound shutterSound;
    /**
     * 10 dp over the screen width; for example, 30 px on a 1080-px-wide display gives about
     * 0.0278, so the preview starts at scale 1.0278.
     */
    public float cornerRatio;
    public float cornerOffset;
    public DisplayMetrics displayMetrics;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowLayoutParams;
    public ViewGroup screenshotLayout;
    public ImageView flashView;
    public ImageView backgroundView;
    public ImageView previewView;
    public AnimatorSet animatorSet;
    /**
     * Set by showScreenshot and cleared by the set's end listener, so it holds the bitmap only
     * while an animation is pending or running.
     */
    public Bitmap screenshotBitmap;

    /**
     * 构造函数，初始化view
     */
    public ScreenshotAnimator(Context context, boolean playSound) {
        screenshotLayout = new FrameLayout(context);
        screenshotLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        backgroundView = new AppCompatImageView(context);
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        previewView = new AppCompatImageView(context);
        // WRAP_CONTENT, centred, with adjustViewBounds so the preview keeps the bitmap's aspect
        // ratio while it is scaled down.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        previewView.setLayoutParams(layoutParams);
        previewView.setAdjustViewBounds(true);
        previewView.setBackgroundResource(R.drawable.screenshot_background);
        flashView = new AppCompatImageView(context);
        flashView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        backgroundView.setVisibility(View.GONE);
        previewView.setVisibility(View.GONE);
        flashView.setVisibility(View.GONE);
        // Adding order fixes the z-order: the flash draws over the preview, and the preview draws
        // over the background.
        screenshotLayout.addView(backgroundView);
        screenshotLayout.addView(previewView);
        screenshotLayout.addView(flashView);
        screenshotLayout.setFocusable(true);
        // The overlay fills the screen and is touchable, so swallowing every event keeps taps from
        // acting on anything while the animation shows.
        screenshotLayout.setOnTouchListener(ScreenshotAnimator::consumeTouch);
        int overlayWindowType = DeviceUtils.getOverlayWindowType();
        // MATCH_PARENT in both directions, at 0,0, with the device-specific overlay type; the
        // format -3 is PixelFormat.TRANSLUCENT, so transparent areas of the frame show the screen
        // beneath.
        windowLayoutParams = new WindowManager.LayoutParams(-1, -1, 0, 0, overlayWindowType, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, -3);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        DisplayUtils.getRealMetrics2(windowManager, displayMetrics);
        cornerOffset = DisplayUtils.dpToPx(10.0f);
        cornerRatio = cornerOffset / ((float) displayMetrics.widthPixels);
        if (playSound) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Ringer mode 2 is AudioManager.RINGER_MODE_NORMAL, so silent and vibrate modes load
            // no sound.
            if (audioManager != null && audioManager.getRingerMode() == 2) {
                shutterSound = new MediaActionSound();
                // Sound 0 is MediaActionSound.SHUTTER_CLICK; it is preloaded here so that play(0)
                // in playShutterAndAnimate does not wait on loading.
                shutterSound.load(0);
            }
        }
    }

    public static float delayedSlideFraction(float input) {
        // Holds 0 for the first 0.4347826 of the run, then rises linearly to 1 at input 1. For
        // example, input 0.5 gives about 0.115.
        return input < 0.4347826f ? 0.0f : (input - 0.4347826f) / 0.5652174f;
    }

    // 前段为半个正弦波，之后保持为0
    public static float pulseCurve(float input) {
        // For example, input 0.2173913 gives sin(π/2) = 1, the peak of the flash.
        return input <= 0.4347826f ? (float) Math.sin(input / 0.4347826f * 3.141592653589793d) : 0.0f;
    }

    public static float decelerate(float input) {
        // An ease-out that reaches 1 at input 0.73913044 and then holds. For example, input
        // 0.36956522 gives 1 − 0.5² = 0.75.
        return input < 0.73913044f ? (float) (1.0d - Math.pow(1.0f - (input / 0.73913044f), 2.0d)) : 1.0f;
    }

    // 消费所有触摸事件
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    // 执行快门音和启动fadeIn+hold+exit动画序列。
    public final void playShutterAndAnimate() {
        if (shutterSound != null) {
            shutterSound.play(0);
        }
        if (ViewCompat.isAttachedToWindow(screenshotLayout)) {
            // Type 2 is LAYER_TYPE_HARDWARE; the exit animator's end listener resets the type to 0
            // (none). If the overlay is not attached yet, only the sound plays.
            previewView.setLayerType(2, null);
            previewView.buildLayer();
            animatorSet.start();
        }
    }

    public final ValueAnimator createFadeInAnimator() {
        final Interpolator pulseInterpolator = ScreenshotAnimator::pulseCurve;
        final Interpolator decelerateInterpolator = ScreenshotAnimator::decelerate;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(230L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Resets every animated property first, because a previous slide exit leaves
                // translation, scale and alpha changed on the reused views.
                backgroundView.setAlpha(0.0f);
                backgroundView.setVisibility(View.VISIBLE);
                previewView.setAlpha(0.0f);
                previewView.setTranslationX(0.0f);
                previewView.setTranslationY(0.0f);
                previewView.setScaleX(cornerRatio + 1.0f);
                previewView.setScaleY(cornerRatio + 1.0f);
                previewView.setVisibility(View.VISIBLE);
                flashView.setAlpha(0.0f);
                flashView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The flash is used only during fade-in; the exit callbacks never touch it.
                flashView.setVisibility(View.GONE);
            }
        });
        animator.addUpdateListener(animation -> applyPreviewFrame(decelerateInterpolator, pulseInterpolator, animation));
        return animator;
    }

    public final ValueAnimator createExitAnimator(final int width, final int height, final boolean canSlide, final boolean hasCompanion) {
        final ValueAnimator animator;
        // The slide exit is used only when both flags are true; every other case uses the 120 ms
        // shrink-and-fade. Both exits wait 300 ms after fade-in ends.
        if (canSlide && hasCompanion) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setStartDelay(300L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    backgroundView.setVisibility(View.GONE);
                    previewView.setVisibility(View.GONE);
                    previewView.setLayerType(0, null);
                }
            });
            final Interpolator slideInterpolator = ScreenshotAnimator::delayedSlideFraction;
            float offset = cornerOffset;
            float halfWidth = ((float) width - 2.0f * offset) / 2.0f;
            float halfHeight = ((float) height - offset * 2.0f) / 2.0f;
            // For example, with width 1080 and offset 30, halfWidth is 510 and x is −280.5, so the
            // preview moves toward the top-left corner.
            final PointF pointF = new PointF(-halfWidth + (halfWidth * 0.45f), -halfHeight + (halfHeight * 0.45f));
            animator.setDuration(230L);
            // Translation follows the raw fraction, while scale and alpha use the delayed curve,
            // so the preview starts moving before it shrinks and fades.
            animator.addUpdateListener(animation -> applySlideFrame(slideInterpolator, pointF, animation));
            return animator;
        }
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setStartDelay(300L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                backgroundView.setVisibility(View.GONE);
                previewView.setVisibility(View.GONE);
                previewView.setLayerType(0, null);
            }
        });
        animator.setDuration(120L);
        animator.addUpdateListener(animation -> applyShrinkFrame(animation));
        return animator;
    }

    public final void applyPreviewFrame(Interpolator decelerateInterpolator, Interpolator pulseInterpolator, ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();
        // Scale runs from 1 + cornerRatio down to 0.725 + cornerRatio, and background alpha ends
        // at 0.5; both exit animators start from these values, so there is no jump.
        float scale = (cornerRatio + 1.0f) - (decelerateInterpolator.getInterpolation(fraction) * 0.27499998f);
        backgroundView.setAlpha(decelerateInterpolator.getInterpolation(fraction) * 0.5f);
        previewView.setAlpha(fraction);
        previewView.setScaleX(scale);
        previewView.setScaleY(scale);
        flashView.setAlpha(pulseInterpolator.getInterpolation(fraction));
    }

    public final void applyShrinkFrame(ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();
        // Scale goes from 0.725 + cornerRatio to 0.6 + cornerRatio as the preview and background
        // fade linearly to 0.
        float scale = cornerRatio + 0.725f - 0.125f * fraction;
        backgroundView.setAlpha(0.5f * (1.0f - fraction));
        previewView.setAlpha(1.0f - fraction);
        previewView.setScaleX(scale);
        previewView.setScaleY(scale);
    }


    public final void applySlideFrame(Interpolator interpolator, PointF pointF, ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();
        // Scale ends at about 0.45 + cornerRatio, and preview alpha stays 1 until the delayed
        // curve starts.
        float scale = cornerRatio + 0.725f - (interpolator.getInterpolation(fraction) * 0.27500004f);
        backgroundView.setAlpha((1.0f - fraction) * 0.5f);
        previewView.setAlpha(1.0f - interpolator.getInterpolation(fraction));
        previewView.setScaleX(scale);
        previewView.setScaleY(scale);
        previewView.setTranslationX(pointF.x * fraction);
        previewView.setTranslationY(fraction * pointF.y);
    }

    public final void onFinishHook() {
    }

    public final void startScreenshotAnimation(final int width, final int height, final boolean canSlide, final boolean hasShareIntent) {
        previewView.setImageBitmap(screenshotBitmap);
        screenshotLayout.requestFocus();
        // Ends any earlier set so that its final frame and end listener run before the overlay is
        // re-added.
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet.removeAllListeners();
        }
        try {
            windowManager.removeViewImmediate(screenshotLayout);
        } catch (Exception e) {
            // 布局可能尚未添加，忽略
        }
        try {
            // If adding the window fails, no animators are built and the overlay stays detached.
            windowManager.addView(screenshotLayout, windowLayoutParams);
        } catch (Exception e) {
            Log.errorWithThrowable(e, "add ScreenshotLayout failed");
            return;
        }
        ValueAnimator fadeInAnimator = createFadeInAnimator();
        ValueAnimator exitAnimator = createExitAnimator(width, height, canSlide, hasShareIntent);
        animatorSet = new AnimatorSet();
        // Fade-in (230 ms) runs first, then the exit after its 300 ms delay; the listener below
        // fires once, after the exit finishes.
        animatorSet.playSequentially(fadeInAnimator, exitAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                onFinishHook();
                try {
                    windowManager.removeViewImmediate(screenshotLayout);
                } catch (Exception e) {
                    Log.errorWithThrowable(e, "remove ScreenshotLayout failed");
                }
                // Both references are dropped so the overlay keeps no bitmap after it is removed.
                screenshotBitmap = null;
                previewView.setImageBitmap(null);
            }
        });
        // Posting defers the start to the layout's message queue, after the window add has been
        // handled, so the attached check in playShutterAndAnimate can pass.
        screenshotLayout.post(() -> playShutterAndAnimate());
    }

    /**
     * 显示截屏动画
     */
    public void showScreenshot(Bitmap bitmap, ScreenshotCallback screenshotCallback, boolean canSlide, boolean hasCompanion) {
        // A recycled bitmap cannot be drawn, so the request is ignored.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // While the overlay is still attached from an earlier request, new requests are dropped
        // instead of queued.
        if (ViewCompat.isAttachedToWindow(screenshotLayout)) {
            return;
        }
        screenshotBitmap = bitmap;
        startScreenshotAnimation(displayMetrics.widthPixels, displayMetrics.heightPixels, canSlide, hasCompanion);
    }


}
