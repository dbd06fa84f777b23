/*
 * Shows a captured bitmap in a crop view, optionally as a full-screen overlay window, and turns
 * each action button into an asynchronous save of the cropped region. Every action calls
 * startCapture with its own id, which is kept in saveType. startCapture then picks a permanent or
 * temp file and starts the crop view's async save. onCropComplete reads saveType to share, save,
 * edit, stitch or send the file for text extraction, and usually closes through finishPreview. The
 * crop rectangle starts as the full bitmap and is trimmed of bar areas by updateCropRect in
 * showBitmap and after each orientation menu pick.
 */
package app.screenshot.preview;

import app.util.AppConfigUtils;
import app.util.Log;
import app.util.DisplayUtils;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.PreferenceStore;
import app.util.SdkVersion;
import app.util.ToastUtils;
import app.util.OverlayPermissionUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import presenter.PreviewPresenter;
import app.core.AdPolicy;
import app.core.Analytics;
import app.core.AppMiscUtil;
import app.core.CaptureExceptionHandler;
import app.core.ConfigUtil;
import app.core.FeatureFlags;
import app.core.NavUtil;

import capture.PreviewOptions;
import capture.ScreenOrientation;
import app.editor.settings.CropSettings;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.provider.ShareProvider;
import com.bravolia.module.photocrop.crop.CropImageView;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;


import app.ads2.AdSize;

import pro.capture.screenshot.component.badge.BadgeManager;
import pro.capture.screenshot.databinding.ViewScreenshotPreviewBinding;

import app.syvedex.BgAdManager;

import ui.PreviewActions;

import lookup.ServiceLocator;

import files.UriUtil;

import app.widget2.SelectionPopupWindow;

public class ScreenPreviewView extends FrameLayout implements PreviewActions, AdContainerView.AdClickListener, SelectionPopupWindow.SelectionListener{

    /**
     * Used for every log line and analytics event, and differs between floating and embedded
     * previews so the two can be told apart.
     */
    public final String logTag;

    /**
     * Set only when floating and null otherwise, which updateCropRect checks before reading
     * display rotation.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public final ViewScreenshotPreviewBinding binding;

    public PreviewListener listener;
    public PreviewOptions cropOptions;
    /**
     * Holds the full bitmap bounds set in showBitmap. updateCropRect copies it and never writes
     * it, so every orientation pick starts from the whole image.
     */
    public final Rect cropRect = new Rect();

    /**
     * True from a successful addView until removeViewImmediate succeeds. It keeps the view from
     * being added twice or removed when it is not in the window manager.
     */
    public boolean windowAdded;
    public boolean floating;
    /**
     * Id of the action that started the pending save, read by onCropComplete. At 0 no branch
     * matches, so a completion only logs.
     */
    public int saveType = 0;

    /**
     * Set just before the async save so the success log can report the elapsed milliseconds. It
     * stays -1 until the first capture.
     */
    public long startTime = -1;

    public ScreenPreviewView(Context context, PreviewListener listener) {
        // Defaults to a floating overlay with the actions row shown.
        this(context, listener, true, true);
    }

    public ScreenPreviewView(Context context, PreviewListener listener  ,boolean floating, boolean isFromImportItem){
        super(context);

        this.floating = floating;
        this.listener = listener;
        this.logTag = floating ? "ScreenFloatPrev" : "ScreenPrev";

        PreviewPresenter presenter = new PreviewPresenter(this);
        // Inflated under a dark theme and not attached yet, since attachToRoot is false. The root
        // is added as this view's only child at the end of the constructor.
        binding = DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme_Dark)), R.layout.view_screenshot_preview, this, false);
        binding.setClickHandler(presenter);
        binding.setModel(presenter.model);
        binding.mAdContainer.setOnAdClickedListener(this);
        binding.mAdContainer.setRetainCachedViewOnReload(floating);

        if(isFromImportItem) {
            binding.mActionsLayout.setVisibility(View.VISIBLE);
        }

        if (FeatureFlags.isOcrPromotionEnabled()) {
            // The badge appears until the extract action is first clicked, which stores false
            // under this key.
            if(PreferenceStore.getBooleanPref("n_snap_ocr", true)) {
                BadgeManager.getInstance().show(context, binding.mActionTwo, 6, 8);
            }
            binding.mActionTwo.setVisibility(VISIBLE);
        }

        if(floating) {
            // The overlay params cover the whole screen from the top-left, and
            // FLAG_NOT_TOUCH_MODAL passes touches outside the view to windows behind. The window
            // itself is added later, in showBitmap.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.type = OverlayPermissionUtils.getOverlayType();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        }

        addView(binding.getRoot());
        setBackgroundColor(0xDB000000);
    }

    /**
     * When request to save is triggered.
     * @see #onSaveSuccess(Uri) 异步保存成功的回调
     * @param saveType the save type
     */
    public final void startCapture(int saveType) {

        // Only the save action writes a permanent file, while share, edit, stitch and extract get
        // a temp file.
        final boolean newFile = saveType == R.id.capture_save;
        this.saveType = saveType;

        // Set true while saving, and showBitmap sets it back to false.
        binding.getModel().setVisible(true);

        try {

            final String format = ConfigUtil.getDefaultImageFormat();

            //create save data Uri
            final Uri saveUri = Uri.fromFile(
                    newFile ? FileUtils.createCacheFile(format) : FileUtils.createTempFile(format));

            Bitmap.CompressFormat compressFormat = ImageUtils.getCompressFormat(ConfigUtil.getDefaultImageFormat());
            int compressQuality = ConfigUtil.getDefaultImageQuality();

            startTime = System.currentTimeMillis();

            // Returns at once, and the result arrives in onCropComplete, which relies on saveType
            // assigned above.
            binding.mImageClip.saveCroppedImageAsync(saveUri, compressFormat, compressQuality);

        } catch (Throwable e) {
            // Any failure while preparing the file or starting the save is logged and reported,
            // and it closes the preview.
            handleSaveError(e);
        }

    }

    /**
     * Callback when #startCapture has been successfully executed
     * @param saveUri the save Uri
     */
    public final void onSaveSuccess(Uri saveUri) {

        // Reached from onCropComplete only for the save action, just before finishPreview.
        Analytics.logCategoryEvent(logTag, "save", "success");
        Analytics.logScreenCapture(logTag, "success", null);

        //noinspection all
        ToastUtils.showToast(R.string.screen_captured);
    }

    /**
     * Removes the overlay, which does nothing when not floating or not added, and then notifies
     * the listener. The null check matters because destroy clears the listener.
     */
    private void finishPreview(){
        removeWindow();

        if(listener != null) {
            listener.onPreviewFinished();
        }
    }

    /**
     * Handle save failed exception
     * @param error error
     */
    private void handleSaveError(Throwable error) {

        Log.errorWithStack(logTag, error, "save failed");

        Analytics.logCategoryEvent(logTag, "save", "failed");
        Analytics.logScreenCapture(logTag, "failed", CaptureExceptionHandler.handleCaptureException(getContext(), error, getContext().getString(R.string.save_fail)));

        finishPreview();
    }

    //////////////////// UI Interface /////////////////

    @Override
    public void onShareClick(){
        startCapture(R.id.capture_share);

        Analytics.logCategoryEvent(logTag, "click", "share");
    }

    @Override
    public void onSaveClick() {
        startCapture(R.id.capture_save);

        Analytics.logCategoryEvent(logTag, "click", "save");
    }


    @Override
    public void onEditClick(){
        startCapture(R.id.capture_edit);

        Analytics.logCategoryEvent(logTag, "click", "edit");
    }

    @Override
    public void onExtractClick() {

        // Clicking dismisses the badge for good by writing the preference the constructor reads.
        PreferenceStore.putBooleanPref("n_snap_ocr", Boolean.FALSE);
        BadgeManager.getInstance().hide(binding.mActionTwo, false);

        // Without the extraction app no capture runs, and the user is sent to get it while the
        // preview closes.
        if(AppConfigUtils.isAppInstalled("com.example.snapocr")) {

            startCapture(R.id.capture_extract);
        }
        else {

            NavUtil.showSnapOcr(getContext());
            finishPreview();
        }

        Analytics.logCategoryEvent(logTag, "click", "extract");
    }

    @Override
    public void onCloseClick() {
        finishPreview();

        Analytics.logCategoryEvent(logTag, "click", "close");
    }

    @Override
    public void onCropClick(View anchorView) {

        // The popup calls back isItemChecked, isItemLocked and onItemSelected on this view.
        SelectionPopupWindow popupWindow = new SelectionPopupWindow(new ContextThemeWrapper(getContext(), R.style.AppTheme_Dark),
                new CropSettings().getExcludeLabels(getResources()), this);
        popupWindow.showAt(anchorView);

        Analytics.logCategoryEvent(logTag, "click", "crop");
    }

    @Override
    public void onAdClicked() {

        if (floating) {
            binding.mAdContainer.setVisibility(View.GONE);
        }

        finishPreview();
    }

    public void showBitmap(Bitmap bitmap, PreviewOptions options){

        binding.getModel().setVisible(false);

        // Crop bounds start as the whole image, e.g. a 1080×1920 bitmap gives (0,0,1080,1920),
        // before bars are trimmed.
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        binding.mImageClip.setImageBitmap(bitmap);

        // Null options count neither bar as hidden, so the stored mode alone decides which bars
        // are trimmed.
        cropOptions = options != null ? options : new PreviewOptions(false, false);
        updateCropRect(ScreenOrientation.fromValue(ConfigUtil.getStatusBarMode()), cropOptions, cropRect);

        // From API 26 the share icon's top margin becomes the status bar height in one orientation
        // case, and in the other only when the market state is 0.
        if(SdkVersion.isSdkAtLeast(Build.VERSION_CODES.O)){

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.mShareIcon.getLayoutParams();
            final int margin = DisplayUtils.getStatusBarHeight();

            if(DisplayUtils.getOrientation() == 2) {
                layoutParams.topMargin = margin;
            }
            else {
                layoutParams.topMargin = DisplayUtils.getNavigationBarHeight() == 0 ? margin : 0;
            }
        }

        if(floating) {
            // When the view is already in the window manager only its layout is refreshed, so
            // repeated showBitmap calls never add it twice.
            if(windowAdded) {

                windowManager.updateViewLayout(this, layoutParams);
            }
            else {

                try {
                    // Clears any earlier attachment first, and the exception is ignored because
                    // the view is normally not attached yet.
                    windowManager.removeViewImmediate(this);
                }
                catch (Exception ignored) { }

                windowManager.addView(this, layoutParams);
                windowAdded = true;
            }
        }

        // Ad-free users get an emptied, hidden container and no load request.
        if (AppConfigUtils.isLoggedIn()) {

            binding.mAdContainer.clearBinding();
            binding.mAdContainer.removeAllViews();
            binding.mAdContainer.setVisibility(GONE);
        }
        else {
            refreshAds();
        }

        Analytics.logPageView(logTag);
    }

    public final void refreshAds() {

        // A floating preview hides the container when no ad is cached for this slot, but the load
        // request below still runs.
        if (floating && !ServiceLocator.get(BgAdManager.class).isAdLoaded("shot_ads_case_v2")) {
            binding.mAdContainer.setVisibility(GONE);
        }

        binding.mAdContainer.loadAd("shot_ads_case_v2", AdSize.SMALL);
    }

    /**
     * Releases the window, the badge and this slot's cached ad, then drops the listener so later
     * close paths notify nobody.
     */
    public void destroy(){

        binding.mAdContainer.clearBinding();
        removeWindow();

        BadgeManager.getInstance().hide(binding.mActionTwo, false);
        ServiceLocator.get(BgAdManager.class).releaseAd("shot_ads_case_v2");

        listener = null;
    }

    public void removeWindow() {
        if(floating && windowAdded) {
            try {
                // windowAdded is cleared only on success, so if removal throws it stays true and
                // the error is just logged.
                windowManager.removeViewImmediate(this);
                windowAdded = false;
            } catch (Exception e) {
                Log.errorWithStack(logTag, e, "remove failed");
            }
        }
    }

    @Override
    public void onCropComplete(CropImageView.CropResult result) {

        // Stays null when saveType matches no branch, and the log then prints null.
        String event = null;

        if(result.isSuccessful()) {

            if(saveType == R.id.capture_share) {

                event = "share";

                NavUtil.shareImage(getContext(), getContext().getString(R.string.action_share), result.getUri().getPath());
                finishPreview();
            }
            else if(saveType == R.id.capture_save) {

                event = "save";

                onSaveSuccess(result.getUri());
                finishPreview();
            }
            else if(saveType == R.id.capture_edit) {

                event = "edit";

                NavUtil.openEditor(getContext(), result.getUri());
                finishPreview();
            }
            else if(saveType == R.id.capture_stitch) {

                event = "stitch";

                // Stitch does not call finishPreview. stitchImage removes the window and hands the
                // file to listener.onStitchRequest instead.
                stitchImage(result.getUri());
            }
            else if(saveType == R.id.capture_extract) {

                event = "extract";

                extractText(result.getUri());
                finishPreview();
            }

            Log.logInfo(logTag, "save success, save type: %s, cost: %s", event, System.currentTimeMillis() - startTime);
        }
        else {

            // A failed crop closes the preview through the same path as a failed start.
            handleSaveError(result.getError());
        }
    }

    @Override
    public boolean isItemChecked(SelectionPopupWindow popupWindow, int item) {
        return ConfigUtil.getStatusBarMode() == item;
    }

    @Override
    public boolean isItemLocked(SelectionPopupWindow popupWindow, int item) {
        // No orientation item is ever locked.
        return false;
    }

    @Override
    public void onItemChosen(SelectionPopupWindow popupWindow, int item) {

        ScreenOrientation screenOrientation = ScreenOrientation.fromValue(item);
        // The ordinal is stored and read back through fromValue in showBitmap, and compared with
        // item in isItemChecked.
        ConfigUtil.setStatusBarMode(screenOrientation.ordinal());

        // Recomputed from the untouched full-bitmap cropRect, so switching modes never compounds
        // earlier trims.
        updateCropRect(screenOrientation, cropOptions, cropRect);
    }

    public final void applyCropRect(Rect rect){
        binding.mImageClip.setCropRect(rect);
    }

    public final void updateCropRect(ScreenOrientation eScreenOrientation,
                                PreviewOptions cropOptions,
                                Rect cropRect){
        // Copied so the shared full-image rect stays unchanged.
        final Rect sourceRect = new Rect(cropRect);
        WindowManager windowManager = ScreenPreviewView.this.windowManager;

        // Rotation is 0 for an embedded preview with no window manager. A bar is trimmed only when
        // the mode crops it and the options don't mark it as already hidden.
        final Rect rect = AppMiscUtil.excludeBarsFromRect(sourceRect,
                windowManager != null ? windowManager.getDefaultDisplay().getRotation() : 0,
                ScreenOrientation.cropsStatusBar(eScreenOrientation) && !cropOptions.isStatusBarHidden(),
                ScreenOrientation.cropsNavigationBar(eScreenOrientation) && !cropOptions.isNavigationBarHidden());

        // offset right and bottom by the rect's origin
        rect.set(rect.left, rect.top, rect.left + rect.right, rect.top + rect.bottom);
        // Posted so the rect is applied on a later turn of the crop view's UI thread rather than
        // during this call.
        binding.mImageClip.post(() -> applyCropRect(rect));
    }

    public final void extractText(Uri fileUri) {

        Intent deIntent = new Intent(Intent.ACTION_SEND);
        deIntent.setType("image/*");

        // The file is shared as a share-provider content Uri rather than the raw file Uri.
        final Uri fileUriProvider = ShareProvider.getShareUri(UriUtil.toFile(fileUri));

        deIntent.putExtra(Intent.EXTRA_STREAM, fileUriProvider);
        deIntent.setPackage("com.example.snapocr");

        // NEW_TASK lets startActivity work from a non-activity context such as the overlay's.
        deIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // If no activity in that package accepts the send, a toast says the app is not installed.
        if(deIntent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(deIntent);
        }
        else {
            ToastUtils.showShortToast(getContext().getString(R.string.tip_not_install,
                    getContext().getString(R.string.snap_ocr_app)));
        }
    }

    public final void stitchImage(Uri fileUri) {

        removeWindow();
        // The listener is used without a null check, so this must run before destroy.
        listener.onStitchRequest(fileUri);
    }

    @Override
    public void onStitchClick() {

        // The reset happens before startCapture so that the stitch save uses the reset rect.
        binding.mImageClip.resetCropRect();
        startCapture(R.id.capture_stitch);

        Analytics.logCategoryEvent(logTag, "click", "stitch");
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        // In an overlay, any key down with a dispatcher state is swallowed and tracked, and the
        // matching key up, such as Back, closes the preview. Embedded previews dispatch normally.
        if(floating) {

            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (null != state) {
                if(KeyEvent.ACTION_DOWN == event.getAction() ) {
                    state.startTracking(event, this);
                    return true;
                }
                else if( KeyEvent.ACTION_UP == event.getAction()) {
                    finishPreview();
                    return true;
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }


    /**
     * On a purchase change the ad container is updated for this slot, with refreshAds passed as
     * the reload action. Failure and cancel are ignored.
     */
    public final PurChangeReceiver mPurChangeReceiver = new PurChangeReceiver(new PurChangeReceiver.PurChangeListener() {
        @Override
        public void onPurchaseUpdated(boolean isPro) {

            AdPolicy.updateContainer("shot_ads_case_v2",
                    binding.mAdContainer, isPro, () -> refreshAds());
        }
        @Override
        public void onPurchaseFailed() { }
        @Override
        public void onPurchaseCancelled() { }
    });

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and paired with unregister on detach, so for overlays it
        // follows addView and removeViewImmediate.
        PurChangeReceiver.register(getContext(), mPurChangeReceiver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PurChangeReceiver.unregister(getContext(), mPurChangeReceiver);
    }

    /**
     * onPreviewFinished fires on every close path. onStitchRequest fires only for stitch, which
     * does not fire onPreviewFinished.
     */
    public interface PreviewListener{
        void onPreviewFinished();
        void onStitchRequest(Uri imageUri);
    }
}
