/*
 * Shows a freshly captured bitmap in a crop view, either as a full-screen overlay window
 * (floating) or as a plain view, and turns each toolbar action into a cropped image file. Clicks
 * reach the callbacks here through CapturePresenter, and most of them call captureWithAction,
 * which records pendingAction and asks the crop view to write the selected area. setCropMode then
 * shares, saves, edits, stitches or sends the image to text extraction according to that
 * pendingAction. showScreenshot must run before any layout or mode change, since it sets the
 * bitmap bounds and adOptions and adds the overlay window. While the view is attached, a small ad
 * under the "shot_ads_case_v2" placement is refreshed on purchase changes.
 */
package app.preview2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import java.io.File;

import app.ads2.AdSize;
import app.syvedex.BgAdManager;
import app.dialog.AcsSupport;
import app.core.Analytics;
import app.dialog.AppMiscUtil;
import app.dialog.CaptureExceptionHandler;
import app.dialog.ConfigUtil;
import app.dialog.NavUtil;
import app.editor2.CapturePresenter;
import lookup.ServiceLocator;
import app.screenbar.AdOptions;
import app.screenbar.ScreenBarMode;
import app.share.ShareUriHelper;
import app.util.AppConfigUtils;
import app.util.DeviceUtils;
import app.util.DisplayUtils;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.Log;
import app.util.PreferenceStore;
import app.util.SdkVersion;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.widget2.SelectionPopupWindow;
import devicesettings.WindowConfigProvider;
import models.CaptureState;
import photo.editor.ui.CaptureView;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.provider.ShareProvider;
import com.bravolia.module.photocrop.crop.CropImageView;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.BadgeManager;
import pro.capture.screenshot.databinding.ViewScreenshotPreviewBinding;

/**
 * Acts as the CaptureView for its presenter, the ad click target and the listener of the
 * screen-bar mode popup, so all three feed into the same dismiss and capture paths.
 */
public class ScreenshotPreviewView extends FrameLayout implements CaptureView, AdContainerView.AdClickListener, SelectionPopupWindow.SelectionListener {
    public final ViewScreenshotPreviewBinding binding;
    /**
     * Set only when floating and null otherwise, which is why layoutPreview falls back to rotation
     * 0.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public PreviewActionListener listener;
    public boolean floating;
    public final String logTag;
    /**
     * Tracks whether this view is currently in the WindowManager: showScreenshot sets it after
     * addView, and removeFromWindow clears it only after a successful removal.
     */
    public boolean windowAdded;
    public AdOptions adOptions;
    /**
     * Resource id of the action whose capture is in flight, or 0 before any capture; setCropMode
     * branches on it when the crop result arrives.
     */
    public int pendingAction = 0;
    /**
     * Wall-clock start of the latest capture, or -1 before the first one; setCropMode logs the
     * elapsed milliseconds from it.
     */
    public long captureTime = -1;
    /**
     * Bitmap size as a rect at the origin, set by showScreenshot and reused when the screen-bar
     * mode changes.
     */
    public final Rect previewBounds = new Rect();
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so purchase
     * updates only refresh the ad while the view is attached.
     */
    public final PurChangeReceiver purChangeReceiver = new PurChangeReceiver(
        new PurchaseChangeListener(this));

    public interface PreviewActionListener {
        void onPreviewDismissed();


        void onImageStitch(Uri uri);
    }

    public ScreenshotPreviewView(Context context, PreviewActionListener listener) {
        // Defaults to a floating overlay with the menu layout shown.
        this(context, listener, true, true);
    }

    public ScreenshotPreviewView(Context context, PreviewActionListener listener, boolean floating, boolean pureView) {
        super(context);
        this.floating = floating;
        this.listener = listener;
        this.logTag = floating ? "ScreenFloatPrev" : "ScreenPrev";
        CapturePresenter presenter = new CapturePresenter(this);
        Context themeContext = new ContextThemeWrapper(context, R.style.AppTheme_Dark);
        // Inflated with the dark theme and without attaching; it is added as this view's child at
        // the end of the constructor.
        binding = DataBindingUtil.inflate(LayoutInflater.from(themeContext), R.layout.view_screenshot_preview, this, false);
        binding.setListener(presenter);
        binding.setViewModel(presenter.state);
        binding.adContainer.setOnAdClickedListener(this);
        if (pureView) {
            binding.menuLayout.setVisibility(View.VISIBLE);
        }
        if (AcsSupport.isOcrPromotionEnabled()) {
            // The badge shows until the first extract click, which stores false under the same
            // key; the pref defaults to true.
            if (PreferenceStore.getBooleanPref("n_snap_ocr", true)) {
                BadgeManager.getInstance().show(context, binding.shareButton, 6, 8);
            }
            binding.shareButton.setVisibility(View.VISIBLE);
        }
        // The window parameters are only built here; the view is added to the window later, in
        // showScreenshot.
        if (this.floating) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.type = DeviceUtils.getOverlayWindowType();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        }
        addView(binding.getRoot());
        // Semi-transparent black dims whatever lies behind the preview.
        setBackgroundColor(0xDB000000);
    }

    public void removeFromWindow() {
        // A failed removal is logged and leaves windowAdded true, so a later call tries again.
        if (floating && windowAdded) {
            try {
                windowManager.removeViewImmediate(this);
                windowAdded = false;
            } catch (Exception e) {
                Log.errorWithStack(logTag, e, "remove failed");
            }
        }
    }

    private void dismiss() {
        removeFromWindow();
        // After release has nulled the listener, dismiss only removes the window.
        PreviewActionListener listener = this.listener;
        if (null != listener) {
            listener.onPreviewDismissed();
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // In floating mode every key, not only Back, is consumed: the down press is tracked and
        // the up press closes the preview. Without a dispatcher state, the event falls through to
        // the default handling.
        if (floating) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    state.startTracking(event, this);
                    return true;
                } else if (KeyEvent.ACTION_UP == event.getAction()) {
                    dismiss();
                    return true;
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void onCropChanged() {
        // Here this callback closes the preview, and it is logged as a close click.
        dismiss();
        Analytics.logCategoryEvent(logTag, "click", "close");
    }

    @Override
    public void onCropReady() {
        // Only starts the capture; the actual share happens in setCropMode once the file is
        // written.
        captureWithAction(R.id.capture_share);
        Analytics.logCategoryEvent(logTag, "click", "share");
    }

    @Override
    public void onCropTouch() {
        // The save action writes to a cache file rather than to a temp file, as captureWithAction
        // decides.
        captureWithAction(R.id.capture_save);
        Analytics.logCategoryEvent(logTag, "click", "save");
    }

    @Override
    public void onAdClicked() {
        dismiss();
    }

    @Override
    public void onExtractClick() {
        // Clearing the pref hides the OCR badge for good, even when the app still has to be
        // installed.
        PreferenceStore.putBooleanPref("n_snap_ocr", Boolean.FALSE);
        BadgeManager.getInstance().hide(binding.shareButton, false);
        // Without the OCR app, the user is sent to install it and no capture is made.
        if (AppConfigUtils.isAppInstalled("com.bravolia.snapocr")) {
            captureWithAction(R.id.capture_extract);
        } else {
            NavUtil.openSnapOcrInstall(getContext());
            dismiss();
        }
        Analytics.logCategoryEvent(logTag, "click", "extract");
    }

    @Override
    public void setCropMode(CropImageView.CropResult result) {
        String mode = null;
        if (result.isSuccess()) {
            if (pendingAction == R.id.capture_share) {
                mode = "share";
            int resId = R.string.action_share;
            String title = StringUtils.getResString(resId);
            Uri uri = result.getUri();
            String path = uri.getPath();
            NavUtil.shareImage(getContext(), title, path);
                dismiss();
            } else if (pendingAction == R.id.capture_save) {
                mode = "save";
            Uri uri = result.getUri();
            showSaveSuccess(uri);
                dismiss();
            } else if (pendingAction == R.id.capture_edit) {
                mode = "edit";
            Uri source = result.getUri();
            NavUtil.openImageEditor(getContext(), source);
                dismiss();
            } else if (pendingAction == R.id.capture_stitch) {
                mode = "stitch";
                stitchImage(result.getUri());
            } else if (pendingAction == R.id.capture_extract) {
                mode = "extract";
                extractTextWithSnapOcr(result.getUri());
                dismiss();
            }
            // Elapsed time since captureWithAction started; for example, a capture at 1000 ms and
            // a result at 1350 ms log a cost of 350.
            long time = System.currentTimeMillis() - captureTime;
            Log.logInfo(logTag, "save success, save type: %s, cost: %s", mode, time);
        } else {
            showSaveError(result.getError());
        }
    }

    @Override
    public void attachCropOverlay(View anchor) {
        Context themeContext = new ContextThemeWrapper(getContext(), R.style.AppTheme_Dark);
        // The popup lists every ScreenBarMode, and this view receives the choice in onItemChosen.
        SelectionPopupWindow window = new SelectionPopupWindow(themeContext,
            ScreenBarMode.allModes(), this);
        window.showAt(anchor);
        Analytics.logCategoryEvent(logTag, "click", "crop");
    }

    @Override
    public void resetCropArea() {
        // The crop is reset before capturing, so the image handed on for stitching is taken after
        // the reset rather than from the user's selection.
        binding.clipView.resetCrop();
        captureWithAction(R.id.capture_stitch);
        Analytics.logCategoryEvent(logTag, "click", "stitch");
    }

    @Override
    public void showCropHint() {
        captureWithAction(R.id.capture_edit);
        Analytics.logCategoryEvent(logTag, "click", "edit");
    }

    /**
     * Loads a small ad into the ad container under the placement key that release later frees.
     */
    public final void reportShotAds() {
        ServiceLocator.get(BgAdManager.class)
            .loadAd("shot_ads_case_v2", AdSize.SMALL,
                binding.adContainer, null, null);
    }

    public final void stitchImage(Uri thumbUri) {
        // Removes the overlay but keeps the view, leaving the rest of the stitch flow to the
        // listener.
        removeFromWindow();
        listener.onImageStitch(thumbUri);
    }

    /**
     * The uri argument is not read; success is only logged and shown as a toast.
     */
    public final void showSaveSuccess(Uri uri) {
        Analytics.logCategoryEvent(logTag, "save", "success");
        Analytics.logScreenCapture(logTag, "success", null);
        ToastUtils.showToast(R.string.screen_captured);
    }

    private void showSaveError(Throwable e) {
        Log.errorWithStack(logTag, e, "save failed");
        Analytics.logCategoryEvent(logTag, "save", "failed");
        Context context = getContext();
        int resId = R.string.save_fail;
        String defaultHint = StringUtils.getResString(resId);
        // handleCaptureError receives the localized save_fail text as its fallback hint and
        // returns an error type, which is recorded with the failed capture event.
        String errorType = CaptureExceptionHandler.handleCaptureError(context, e, defaultHint);
        Analytics.logScreenCapture(logTag, "failed", errorType);
        // Every failure closes the preview.
        dismiss();
    }

    public final void captureWithAction(int action) {
        // Only saves go to a cache file; every other action writes to a temp file.
        boolean newFile = (action == R.id.capture_save);
        // Set before the write so that setCropMode can tell what to do with the result.
        pendingAction = action;
        CaptureState state = binding.getViewModel();
        state.setLoading(true);
        try {
            String format = ConfigUtil.getDefaultFormat();
            File file = newFile ? FileUtils.createCacheFile(format)
                    : FileUtils.createTempFile(format);
            Uri uri = Uri.fromFile(file);
            Bitmap.CompressFormat compressFormat = ImageUtils.getCompressFormat(ConfigUtil.getDefaultFormat());
            int quality = ConfigUtil.getDefaultQuality();

            // Stamped just before the write starts, so the logged cost covers only saveToFile and
            // its result.
            captureTime = System.currentTimeMillis();
            binding.clipView.saveToFile(uri, compressFormat, quality);
        } catch (Throwable e) {
            showSaveError(e);
        }
    }


    @Override
    public void onItemChosen(SelectionPopupWindow window, int index) {
        // The chosen index is decoded as a mode code and its ordinal is persisted. The crop rect
        // is then recomputed from the stored bounds and adOptions, which showScreenshot must
        // already have set.
        ScreenBarMode newMode = ScreenBarMode.fromCode(index);
        ConfigUtil.setScreenBarMode(newMode.ordinal());
        layoutPreview(newMode, adOptions, previewBounds);
    }

    @Override
    public boolean isItemLocked(SelectionPopupWindow selectionPopupWindow, int index) {
        // No mode is ever locked.
        return false;
    }


    @Override
    public boolean isItemChecked(SelectionPopupWindow window, int index) {
        // The stored mode value is compared directly with the popup index.
        int current = ConfigUtil.getScreenBarMode();
        return current == index;
    }

    public void showScreenshot(Bitmap bitmap, AdOptions options) {
        CaptureState state = binding.getViewModel();
        state.setLoading(false);
        // Bounds start at the origin with the bitmap's size; a 1080x2340 bitmap, for example,
        // gives (0, 0, 1080, 2340) before system bars are excluded.
        previewBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        binding.clipView.setImageBitmap(bitmap);
        // A null options argument becomes AdOptions(false, false), so layoutPreview never receives
        // null.
        adOptions = options == null ? new AdOptions(false, false) : options;
        ScreenBarMode screenBarMode = ScreenBarMode.fromCode(ConfigUtil.getScreenBarMode());
        layoutPreview(screenBarMode, adOptions, previewBounds);
        // On API 26 and up, the back button's top margin depends on orientation. Landscape always
        // uses the status bar height. Portrait uses it only when the navigation bar height is 0,
        // and otherwise uses no margin.
        if (SdkVersion.isSdkAtLeast(26)) {
            ViewGroup.MarginLayoutParams buttonParam = (ViewGroup.MarginLayoutParams) binding.backButton.getLayoutParams();
            int statusBarHeight = DisplayUtils.getStatusBarHeight();
            int orientation = DisplayUtils.getOrientation();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                buttonParam.topMargin = statusBarHeight;
            } else {
                int navBarHeight = WindowConfigProvider.getInstance().getNavigationBarHeight(getContext());
                buttonParam.topMargin = navBarHeight == 0 ? statusBarHeight : 0;
            }
        }
        if (floating) {
            if (windowAdded) {
                windowManager.updateViewLayout(this, layoutParams);
            } else {
                try {
                    windowManager.removeViewImmediate(this);
                } catch (Exception ignored) {
                }
                windowManager.addView(this, layoutParams);
                windowAdded = true;
            }
        }
        if (AppConfigUtils.isNetworkReady()) {
            binding.adContainer.removeAllViews();
            binding.adContainer.setVisibility(View.GONE);
        } else {
            reportShotAds();
        }
        Analytics.logPageView(logTag);
    }

    public final void extractTextWithSnapOcr(Uri uri) {
        // Sends the image straight to the OCR app as an ACTION_SEND share: the file uri is turned
        // into a content uri, then into the share provider's uri, and the intent is restricted to
        // that package.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri contentUri = ShareUriHelper.toContentUri(uri);
        contentUri = ShareProvider.getShareUri(contentUri);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.setPackage("com.bravolia.snapocr");
        // NEW_TASK is required to start an activity from a context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If no activity in that package accepts the share, a toast naming the app is shown
        // instead.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
        } else {
            int resId = R.string.snap_ocr_app;
            String snapOcrAppName = StringUtils.getResString(resId);
            snapOcrAppName = getContext().getString(R.string.tip_not_install, snapOcrAppName);
            ToastUtils.showShortToast(snapOcrAppName);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        PurChangeReceiver.register(getContext(), purChangeReceiver);
    }

    /**
     * Frees the overlay, badge and ad. Nulling the listener means later dismisses no longer report
     * to it.
     */
    public void release() {
        removeFromWindow();
        BadgeManager.getInstance().hide(binding.shareButton, false);
        BgAdManager adManager = ServiceLocator.get(BgAdManager.class);
        adManager.releaseAd("shot_ads_case_v2");
        listener = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PurChangeReceiver.unregister(getContext(), purChangeReceiver);
    }


    /**
     * Computes the crop rect for a mode. A bar counts toward hideTopBar or hideBottomBar when the
     * mode has it and adOptions does not mark it hidden, and AppMiscUtil.excludeSystemBars adjusts
     * the bounds for those flags and the current rotation.
     */
    public final void layoutPreview(ScreenBarMode screenBarMode,
                               AdOptions adOptions,
                               Rect previewBounds) {
        Rect realBounds = new Rect(previewBounds);
        // Non-floating previews have no window manager, so their rotation is taken as 0.
        int rotation = windowManager != null ? windowManager.getDefaultDisplay().getRotation() : 0;
        boolean hasTopBar = ScreenBarMode.hasTopBar(screenBarMode);
        boolean hideTopBar = hasTopBar && !adOptions.isTopHidden();
        boolean hideBottomBar = ScreenBarMode.hasBottomBar(screenBarMode)
                && !adOptions.isBottomHidden();
        realBounds = AppMiscUtil.excludeSystemBars(realBounds, rotation, hideTopBar, hideBottomBar);
        // For example, if the exclusion returns (0, 80, 1080, 2200), the final rect is (0, 80,
        // 1080, 2280).
        int leftOffset = realBounds.left;
        int topOffset = realBounds.top;
        // right and bottom are treated as sizes and shifted by the offsets
        realBounds.set(leftOffset, topOffset, leftOffset + realBounds.right,
                topOffset + realBounds.bottom);

        // Applied through post on the crop view, so the rect is set from that view's message queue
        // after the current work rather than during this call.
        binding.clipView.post(new CropRectUpdater(this, realBounds));
    }

    public final void setCropRect(Rect rect) {
        binding.clipView.setCropRect(rect);
    }
}
