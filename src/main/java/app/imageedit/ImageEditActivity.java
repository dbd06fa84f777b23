/*
 * Hosts the image editor screen. It reads an image Uri from the launching Intent and waits for the
 * edit view's first layout, then decodes the image off the main thread at that size. Once the
 * image is loaded it creates one crop, sketch, text, sticker, spotlight and photo tool, all bound
 * to binding.editView. Panel fragments call back through the many listener interfaces; each
 * callback forwards to the matching tool and stores the choice through ConfigUtil so the next
 * session starts with it. Choosing a tool shows its panel in edit_tools_container; onToolSelected
 * later commits and replaces the tool, while onMainTabSelected only deactivates it. Saving sends a
 * RenderRequest through scale, crop, shape-mask and save steps on a background scheduler, merged
 * with a timed progress stream that is reported through SaveNotifier.
 */
package app.imageedit;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.util.AppConfigUtils;
import app.util.Log;
import app.util.DisplayUtils;
import app.util.ImageUtils;
import app.util.PreferenceStore;
import app.util.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sticker.TextEditorView;
import sticker.TextInputDialogFragment;

import io.reactivex.Single;
import io.reactivex.Observable;

import app.editor.panel.MainEditFragment;
import app.editor.panel.SkitchEditFragment;
import app.editor.panel.SpotlightEditFragment;
import app.editor.panel.StickerEditFragment;
import app.editor.panel.MosaicEditFragment;
import app.editor.panel.CropEditFragment;
import app.editor.panel.PhotoStickerFragment;
import app.editor.panel.TextEditFragment;
import app.editor.panel.EditToolFragment;

import app.bitmap.BitmapCropper;
import app.bitmap.BitmapSaver;
import app.bitmap.BitmapScaler;
import app.bitmap.IdentityStep;
import app.bitmap.SampledBitmapLoader;
import app.bitmap.ShapeMaskApplier;

import app.resources.GlideAccess;
import app.picker.PickerHost;
import app.picker.EditorType;
import app.editmenu.ToolbarMenuProvider;
import lookup.ServiceLocator;
import app.capture.presenter.UndoRedoPresenter;
import app.core.AdPolicy;
import app.core.Analytics;
import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.core.NewbieTips;
import app.media.save.SaveNotifier;

import com.bravolia.module.photocrop.PhotoCrop;
import com.melmevan.markup.annotable.R;

import drawing.DrawTool;

import overlay.CropTool;
import overlay.SketchTool;
import overlay.TextTool;
import overlay.OverlayTool;
import overlay.SpotlightTool;

import app.capture.border.TextBorderSpec;

import app.ads2.AdSize;

import pro.capture.screenshot.component.badge.BadgeManager;
import pro.capture.screenshot.databinding.ActivityImageEditBinding;

import app.capture2.ImageEntry;
import app.model.ScaleRequest;
import app.capture2.TextStyle;
import app.capture2.ImageCrop;

import callback.CropView;
import callback.EditorCallback;
import callback.MosaicView;
import views.SkitchView;
import views.SpotlightView;
import tools.StickerView;
import views.TextBorderEditor;
import callback.ToolListener;
import callback.ShapeView;
import callback.ControlTarget;
import callback.StickerEditor;
import app.crop.CropImageLayout;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import image.crop.ImageData;
import image.crop.CropShape;

import app.widget2.PromptDialog;

import blur.BlurSource;
import mosaic.MosaicSource;
import mosaic.SourceBitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;


import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Implements every panel callback interface itself, so each panel fragment is handed this activity
 * and all tool state lives in the fields below. The tool fields stay null until onImageLoaded runs
 * initEditors, so the callbacks that dereference them assume an image has already loaded.
 */
public class ImageEditActivity extends BindingActivity<ActivityImageEditBinding> implements ToolListener,
    CropView, SkitchView, EditorCallback, StickerView, SpotlightView, ShapeView, TextEditorView.TextDrawListener,
    TextBorderEditor, MosaicView, SaveNotifier.StopCallback, PromptDialog.SaveListener, Transition.TransitionListener,
    ControlTarget, StickerEditor, CropImageLayout.InterceptTouchListener {
    /**
     * Handle of the running save subscription, overwritten by each saveImage call; onSaveCancelled
     * cancels whichever save was started last.
     */
    public Disposable saveDisposable;
    /**
     * Created and registered in setupEditor and unregistered in onDestroy. Every save progress
     * step, result and error goes through its sendSingle.
     */
    public SaveNotifier progressHelper;
    /**
     * Set from the f_st extra in initFromIntent. When true, saving skips NavUtil.openSaveActivity and
     * the full-screen ad bookkeeping, and the final save event returns the uri to the caller and
     * closes the screen.
     */
    public boolean fromShare;

    /**
     * Every tool wraps binding.editView. When a tool's work is committed in onToolSelected, the
     * field is replaced by a new instance, so any reference kept elsewhere points at the finished
     * tool.
     */
    public CropTool cropTool;
    public SketchTool sketchTool;
    public TextTool textTool;
    public OverlayTool stickerTool;
    public OverlayTool photoTool;
    public SpotlightTool spotlightTool;
    /**
     * Decoded bitmap from the last successful load, assigned only in onImageLoaded. The mosaic
     * filters, magnify, eraser, spotlight, the crop step of saving and the share dialog all read
     * it.
     */
    public Bitmap sourceBitmap;
    //原图
    public ImageData currentImage;
    /**
     * Pending image-library requests are kept so that the previous request is cleared before a new
     * mosaic filter or picked photo load is started.
     */
    public Target<Bitmap> mosaicRequest, uriRequest;
    /**
     * Built on the first save click that needs it and reused after that; onPurchaseUpdated drops it, so
     * the next save builds a new dialog.
     */
    public PromptDialog saveDialog;

    /**
     * Loads the small banner into the container and requests the full-screen ad under
     * sf_ads_case_v2, passing AdPolicy::canShowSaveFull as its condition; saveImage later marks
     * that ad as used.
     */
    private void showEditBanner() {
        binding.adContainerView.loadAd("edit_ads_case_v2", AdSize.SMALL);
        adManager.loadAd("sf_ads_case_v2", AdSize.FULL, null, AdPolicy::canShowSaveFull, null);
    }

    /**
     * Undoes showEditBanner for both ad keys and collapses the container. It runs from onDestroy
     * and whenever a purchase turns the user pro.
     */
    private void releaseAds() {
        binding.adContainerView.clearBinding();
        adManager.releaseAd("edit_ads_case_v2");
        adManager.releaseAd("sf_ads_case_v2");
        binding.adContainerView.removeAllViews();
        binding.adContainerView.setVisibility(View.GONE);
    }

    @Override
    public int getTextColor() {
        // The text style accessors from here on all forward to the editor of the current textTool.
        // They therefore reach whichever instance initEditors or the last onToolSelected created,
        // and onToolSelected reads them back after a commit to store the style.
        return textTool.getEditor().getTextColor();
    }

    @Override
    public void setTextColor(int color) {
        textTool.getEditor().setTextColor(color);
    }

    @Override
    public int getTextSize() {
        return textTool.getEditor().getTextSize();
    }

    @Override
    public void setTextSize(int size) {
        textTool.getEditor().setTextSize(size);
    }

    @Override
    public int getTextAlpha() {
        return textTool.getEditor().getTextAlpha();
    }

    @Override
    public void setTextAlpha(int alpha) {
        textTool.getEditor().setTextAlpha(alpha);
    }

    @Override
    public void setTextBgColor(int color) {
        textTool.getEditor().setTextBgColor(color);
    }

    @Override
    public int getTextBgColor() {
        return textTool.getEditor().getTextBgColor();
    }

    @Override
    public void setTextBgAlpha(int alpha) {
        textTool.getEditor().setTextBgAlpha(alpha);
    }

    @Override
    public int getTextBgAlpha() {
        return textTool.getEditor().getTextBgAlpha();
    }

    @Override
    public void setTextAlignment(Layout.Alignment alignment) {
        // The enum name goes into the analytics label, e.g. "text_align: ALIGN_CENTER".
        Analytics.logClick("ImageEdit", "text_align: " + alignment.name());
        textTool.getEditor().setAlignment(alignment);
    }

    @Override
    public Layout.Alignment getTextAlignment() {
        return textTool.getEditor().getAlignment();
    }

    @Override
    public boolean isTextUnderline() {
        return textTool.getEditor().isUnderline();
    }

    @Override
    public void setTextStyle(int type) {
        textTool.getEditor().setTextStyle(type);
    }

    @Override
    public int getTextStyle() {
        return textTool.getEditor().getTextStyle();
    }

    @Override
    public void setTextBorderColor(int color) {
        textTool.getEditor().setTextBorderColor(color);
    }

    @Override
    public int getTextBorderColor() {
        return textTool.getEditor().getTextBorderColor();
    }

    @Override
    public void setTextBorderSize(int size) {
        textTool.getEditor().setTextBorderSize(size);
    }

    @Override
    public int getTextBorderSize() {
        return textTool.getEditor().getTextBorderSize();
    }

    @Override
    public void setTextShadowColor(int color) {
        textTool.getEditor().setTextShadowColor(color);
    }

    @Override
    public int getTextShadowColor() {
        return textTool.getEditor().getTextShadowColor();
    }

    @Override
    public void setTextShadowAngle(int angle) {
        textTool.getEditor().setTextShadowAngle(angle);
    }

    @Override
    public int getTextShadowAngle() {
        return textTool.getEditor().getTextShadowAngle();
    }

    @Override
    public void setTextShadowRadius(int radius) {
        textTool.getEditor().setTextShadowRadius(radius);
    }

    @Override
    public int getTextShadowRadius() {
        return textTool.getEditor().getTextShadowRadius();
    }

    @Override
    public void setTextUnderline(boolean underline) {
        textTool.getEditor().setUnderline(underline);
    }

    @Override
    public List<TextBorderSpec.BorderType> getBorderTypes() {
        return textTool.getEditor().getBorderTypes();
    }

    @Override
    public void onTextBorderSelected(TextBorderSpec.BorderType type) {
        // Premium borders are only logged here; the chosen type is applied to the editor either
        // way.
        if (type.isPremium()) {
            Analytics.logClick("ImageEdit", "clk_pm_border");
        }
        textTool.getEditor().setTextBorderType(type);
    }

    @Override
    public TextBorderSpec.BorderType getTextBorderType() {
        return textTool.getEditor().getTextBorderType();
    }

    @Override
    public void onRemovePhotoBorder() {
        Analytics.logClick("ImageEdit", "rm_pm_border");
        textTool.getEditor().removeBorder();
    }

    @Override
    public void setPhotoAlpha(int alpha) {
        // Photo alpha and rotation act on the photo overlay tool, not on the text editor.
        photoTool.setStickerAlpha(alpha);
    }

    @Override
    public void setPhotoRotation(int rotate) {
        photoTool.setRotation(rotate);
    }

    @Override
    public void setTextStrokeColor(int color) {
        textTool.getEditor().setTextStrokeColor(color);
    }

    @Override
    public int getTextStrokeColor() {
        return textTool.getEditor().getTextStrokeColor();
    }

    @Override
    public void setTextStrokeWidth(float width) {
        textTool.getEditor().setTextStrokeWidth(width);
    }

    @Override
    public float getTextStrokeWidth() {
        // A stored stroke width of 0 is reported as 2, so panels and the value stored in
        // onToolSelected never start from zero; 0 gives 2, while 3.5 stays 3.5.
        float width = textTool.getEditor().getTextStrokeWidth();
        return (width == 0) ? 2 : width;
    }

    @Override
    public void setTextEditorEnabled(boolean flag) {
        // Only the text panel has an editor switch. When another panel fills edit_tools_container,
        // the call does nothing.
        Fragment toolPanel = findFragmentById(R.id.edit_tools_container);
        if (toolPanel instanceof TextEditFragment) {
            ((TextEditFragment) toolPanel).setEditorEnabled(flag);
        }
    }

    @Override
    public boolean canUndo(int id) {
        // Maps a panel or container id to the tool that owns its history. Skitch and mosaic share
        // sketchTool, edit_unre_container uses the edit view's own history, and unknown ids report
        // false.
        if (id == R.id.main_skitch || id == R.id.main_mosaic) {
            return sketchTool.canUndo();
        }
        if (id == R.id.edit_unre_container) {
            return binding.editView.canUndo();
        }
        if (id == R.id.main_sticker) {
            return stickerTool.canUndo();
        }
        if (id == R.id.main_spotlight) {
            return spotlightTool.canUndo();
        }
        return false;
    }

    @Override
    public boolean canRedo(int id) {
        // Same id-to-tool mapping as canUndo, so the undo and redo buttons always ask the same
        // tool.
        if (id == R.id.main_skitch || id == R.id.main_mosaic) {
            return sketchTool.canRedo();
        }
        if (id == R.id.edit_unre_container) {
            return binding.editView.canRedo();
        }
        if (id == R.id.main_sticker) {
            return stickerTool.canRedo();
        }
        if (id == R.id.main_spotlight) {
            return spotlightTool.canRedo();
        }
        return false;
    }

    @Override
    public void onMosaicTypeSelected(int id) {
        // Rect and draw modes store the mode key and rebuild the filtered source at the stored
        // shape and level. They pass fromResult false, so the preview view is not refreshed.
        if (id == R.id.mosaic_rect) {
            ConfigUtil.setMenuTypeLegacy("m_t_p");
            Analytics.logClick("ImageEdit", "mos_show_rect");
            applyMosaic(getMosaicShape(), getMosaicLevel(), false);
            sketchTool.setTool(DrawTool.MOSAIC_RECT);
        } else if (id == R.id.mosaic_draw) {
            ConfigUtil.setMenuTypeLegacy("m_t_p_d");
            Analytics.logClick("ImageEdit", "mos_show_draw");
            applyMosaic(getMosaicShape(), getMosaicLevel(), false);
            sketchTool.setTool(DrawTool.MOSAIC_DRAW);
        } else if (id == R.id.mosaic_eraser) {
            Analytics.logClick("ImageEdit", "mos_show_eraser");
            // The eraser needs the unfiltered original, so sketchTool is handed sourceBitmap
            // instead of a filtered result.
            sketchTool.useEraser();
            sketchTool.setSourceBitmap(sourceBitmap);
        }
    }

    @Override
    public int getMosaicToolId() {
        // Only the m_t_p_d key restores draw mode; m_t_p and any other key fall back to rect.
        String type = ConfigUtil.getMenuTypeLegacy();
        switch (type) {
            case "m_t_p_d":
                return R.id.mosaic_draw;
            case "m_t_p":
            default:
                return R.id.mosaic_rect;
        }
    }

    @Override
    public String getMosaicShape() {
        return ConfigUtil.getMenuShape();
    }

    @Override
    public void onMosaicShapeSelected(String shape) {
        Analytics.logClick("ImageEdit", "mos_shape");
        ConfigUtil.setMenuShape(shape);
        applyMosaic(shape, getMosaicLevel(), true);
    }

    @Override
    public int getMosaicLevel() {
        // The stored level is capped at 5, e.g. a stored 8 becomes 5, before it reaches the
        // filters.
        return Math.min(ConfigUtil.getMenuType(), 5);
    }

    public final void applyMosaic(String shape, int level, boolean fromResult) {
        // Clears the previous filter request first, so only the latest shape and level reach the
        // sketch tool. The shape key picks the blur (given 25 before the level), low-poly or
        // pixel mosaic over sourceBitmap; an unknown key starts no request.
        GlideAccess.with(this).clear(mosaicRequest);
        switch (shape) {
            case "m_s_bl":
                mosaicRequest = GlideAccess.with(this).asBitmap()
                    .load(new BlurSource(sourceBitmap, 25, level))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            updatePreviewBitmap(resource, fromResult);
                        }
                    });
                break;
            case "m_s_po":
                mosaicRequest = GlideAccess.with(this).asBitmap()
                    .load(new SourceBitmap(sourceBitmap, level))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            updatePreviewBitmap(resource, fromResult);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // Only the poster filter handles failure. If nothing has been drawn
                            // yet, the sketch tool falls back to the unfiltered bitmap, with
                            // fromResult false so the preview is left alone.
                            if (!sketchTool.isModified()) {
                                updatePreviewBitmap(sourceBitmap, false);
                            }
                        }
                    });
                break;
            case "m_s_pi":
                mosaicRequest = GlideAccess.with(this).asBitmap()
                    .load(new MosaicSource(sourceBitmap, level))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            updatePreviewBitmap(resource, fromResult);
                        }
                    });
        }
    }

    public final void updatePreviewBitmap(Bitmap bitmap, boolean fromResult) {
        // Every filter result becomes the sketch tool's source. The preview view is refreshed,
        // scaled by currentImage.scale, only for result-driven calls while nothing has been drawn.
        // A result that arrives before initEditors finds no sketch tool and is dropped.
        if (sketchTool != null) {
            sketchTool.setSourceBitmap(bitmap);
            if (!sketchTool.hasDrawing() && fromResult) {
                binding.editMosaicPreview.showBitmap(bitmap, currentImage.scale);
            }
        }
    }

    @Override
    public int getMosaicMaxSize() {
        // Returns the stored selection stroke capped at 20, e.g. 35 becomes 20. onSkitchSelected
        // uses it as the sketch stroke size in dp.
        return Math.min(ConfigUtil.getSelectionStroke(), 20);
    }

    @Override
    public int getMaxSize() {
        // The stored menu size is capped at 30, e.g. 45 gives 30.
        return Math.min(ConfigUtil.getMenuSize(), 30);
    }

    @Override
    public void setSkitchAlpha(int alpha) {
        ConfigUtil.setSelectionAlpha(alpha);
        Analytics.logClick("ImageEdit", "ski_alpha");
        sketchTool.setAlpha(alpha);
    }

    @Override
    public int getSelectionAlpha() {
        return ConfigUtil.getSelectionAlpha();
    }

    @Override
    public int getSelectionColor() {
        return ConfigUtil.getSelectionColor();
    }

    @Override
    public int getSelectionDimAlpha() {
        return ConfigUtil.getSelectionDimAlpha();
    }

    @Override
    public int getSpotlightToolId() {
        // Restores the spotlight button from the stored type key. s_t_r and s_t_p map to rect and
        // draw, and every other key falls to circle.
        String type = ConfigUtil.getSelectionType();
        switch (type) {
            case "s_t_r":
                return R.id.spotlight_rect;
            case "s_t_p":
                return R.id.spotlight_draw;
            case "s_t_c":
            default:
                return R.id.spotlight_circle;
        }
    }

    /**
     * Uses the same key mapping as getSpotlightToolId but returns the DrawTool, so the selected
     * button and the shape drawn always agree.
     */
    public final DrawTool getCurrentShapeTool() {
        String type = ConfigUtil.getSelectionType();
        switch (type) {
            case "s_t_r":
                return DrawTool.RECTANGLE;
            case "s_t_p":
                return DrawTool.PEN;
            case "s_t_c":
            default:
                return DrawTool.CIRCLE;
        }
    }

    @Override
    public void onDimAlphaChanged(int alpha) {
        ConfigUtil.setSelectionDimAlpha(alpha);
        spotlightTool.setDimAlpha(alpha);
    }

    @Override
    public void onExitRequested() {
        // The confirm dialog appears only while an image is loaded and the stored not-show flag is
        // unset. Otherwise the superclass handles the exit directly.
        if (!ConfigUtil.isNotificationStatusShown() && currentImage != null) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.exit_title)
                .setMessage(R.string.exit_msg)
                .setView(R.layout.segment_not_show_save)
                .setNegativeButton(R.string.exit, (dialog, which) -> onExitConfirmed(dialog, which))
                .setPositiveButton(R.string.kn_cancel, null)
                .show();
        } else {
            super.onExitRequested();
        }
    }

    public final void onExitConfirmed(DialogInterface dialog, int which) {
        // The checkbox comes from the segment_not_show_save layout inside the dialog. If it is
        // found, its state is stored, so a checked box suppresses future prompts; the choice is
        // logged before the activity finishes.
        CheckBox checkBox = ((AlertDialog) dialog).findViewById(R.id.not_show_checkbox);
        boolean showNotice = false;
        if (checkBox != null) {
            showNotice = checkBox.isChecked();
            ConfigUtil.setNotificationStatusShown(showNotice);
        }
        Analytics.logClick("ImageEdit", "exit/" + showNotice);
        finish();
    }

    public final void onSaveClicked(ImageData image) {
        // Shows the options dialog when SaveDialog.shouldShow allows it, building it once and
        // never showing it twice at the same time. Otherwise it saves at once with the stored
        // size, quality and format.
        if (PromptDialog.shouldShowPrompt("edit_save")) {
            if (saveDialog == null) {
                saveDialog = new PromptDialog(this, "edit_save", getSupportFragmentManager(), this);
            }
            if (!saveDialog.isShowing()) {
                saveDialog.show();
            }
        } else {
            saveImage(image, ConfigUtil.getExportSize(), ConfigUtil.getImageQuality(), ConfigUtil.getImageFormat());
        }
    }

    @SuppressLint("CheckResult")
    public final void saveImage(ImageData image, int size, int quality, String format) {
        Log.logDebug("ImageEdit", "start save");
        if (!fromShare) {
            // Shared edits skip this preparation because their result goes back to the caller
            // instead of staying in this screen.
            NavUtil.openSaveActivity(this, false);
        }
        // The first report, status 99 at 5 percent, is sent before any work starts.
        progressHelper.sendSingle(99, 5, null, null);
        BitmapScaler scaler = new BitmapScaler();
        BitmapCropper cropper = new BitmapCropper(sourceBitmap, binding.editView.getCropData());
        ShapeMaskApplier shaper = new ShapeMaskApplier(binding.editView);
        BitmapSaver saver = new BitmapSaver(new TextStyle(quality, format));
        // Number of progress slices: 2 on tablets and 5 elsewhere.
        final int steps = AppConfigUtils.isTablet() ? 2 : 5;
        //保存期间定时发布进度，与实际保存流程合并
        saveDisposable = Observable.merge(Observable.interval(500L, 100L, TimeUnit.MILLISECONDS).take(steps - 1)
                .map(aLong -> {
                    // take(steps - 1) keeps steps-1 ticks, and tick n becomes (n+1)/steps*100.
                    // With 5 steps that gives 20, 40, 60 and 80; with 2 steps it gives a single
                    // 50. The timer therefore never reports 100.
                    int progress = (int) ((aLong + 1) / (float) steps * 100);
                    // Math.max keeps timer progress at or above the initial 5; every timer event
                    // carries status 102.
                    return new ImageCrop(Math.max(5, progress), 102);
                }),
            Observable.just(new ScaleRequest(image.uri, image.bitmap, size, image.sampleSize, image.degrees, image.scale, image.width, image.height)) //获取渲染结果
                .map(new IdentityStep<>())
                .map(scaler)
                .map(cropper)
                .map(shaper)
                .map(saver)
                .subscribeOn(Schedulers.io()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> onSaveResult(event), throwable -> onSaveError(throwable), () -> {
                Log.logDebug("ImageEdit", "save success");
                Analytics.logCategoryEvent("ImageEdit", "save", "success");
            });
        // Runs right after the save is subscribed: a full-screen ad that can be shown is marked
        // used and AdPolicy records it. Shared edits skip this.
        if (!fromShare && adManager.isAdLoaded("sf_ads_case_v2")) {
            adManager.showAd("sf_ads_case_v2");
            AdPolicy.markSaveFullShown();
        }
    }

    public final void onSaveResult(ImageCrop event) {
        // Forwards each event's status, progress and uri to the notifier. In share mode, the event
        // with status 110 and a non-null uri ends the activity with RESULT_OK and the uri under
        // i_p.
        progressHelper.sendSingle(event.top, event.left, event.uri, null);
        // 图片分享
        if (fromShare && event.top == 110 && event.uri != null) {
            Intent intent = new Intent();
            intent.putExtra("i_p", event.uri);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public final void onSaveError(Throwable throwable) {
        // Reports status 101 at 100 percent together with the throwable, then logs the failure.
        progressHelper.sendSingle(101, 100, null, throwable);
        Log.errorWithStack("ImageEdit", throwable, "save failed");
        Analytics.logCategoryEvent("ImageEdit", "save", "failed");
    }

    @Override
    public void onSave(int size, int quality, String format, boolean neverShow) {
        // Stores the dialog's choices so the direct path in onSaveClicked reuses them, logs them,
        // and then saves currentImage.
        ConfigUtil.setExportSize(size);
        ConfigUtil.setImageQuality(quality);
        ConfigUtil.setImageFormat(format);
        HashMap<String, String> params = new HashMap<>();
        params.put("edit_format", format);
        params.put("edit_size", String.valueOf(size));
        params.put("edit_quality", String.valueOf(quality));
        params.put("edit_never_show", String.valueOf(neverShow));
        Analytics.logClickWithParams("ImageEdit", "editSave", params);
        saveImage(currentImage, size, quality, format);
    }

    @Override
    public void onSkitchColorChanged(int color) {
        ConfigUtil.setSelectionColor(color);
        // The color is logged as six hex digits with alpha masked off, e.g. 0xFF3366CC becomes
        // #3366CC.
        Analytics.logClick("ImageEdit", "ski_color:" + String.format("#%06X", 0xFFFFFF & color));
        sketchTool.setColor(color);
    }

    @Override
    public void onTextDeleted() {
        // Deleting the text leaves the text tool the same way cancelling does: onMainTabSelected
        // finishes editing and deactivates the tool without committing.
        onMainTabSelected(R.id.main_text);
        Analytics.logClick("ImageEdit", "text_del");
    }

    @Override
    public void onSeekBarChanged(int currentMode, int value) {
        // One seek bar serves both the text and skitch panels; any other mode ignores it.
        if (currentMode == R.id.main_text) {
            textTool.getEditor().rotateSelected(value);
        } else if (currentMode == R.id.main_skitch) {
            sketchTool.getDrawView().setSelectedBlurRadius(value);
        }
    }

    @Override
    public void onTextAction(int currentMode) {
        if (currentMode == R.id.main_text) {
            textTool.getEditor().duplicateSelected();
        } else if (currentMode == R.id.main_skitch) {
            sketchTool.getDrawView().duplicateSelected();
        }
    }

    @Override
    public void onMosaicSelected() {
        // The tag check stops a repeated tap from stacking a second mosaic panel. The tool is
        // activated and given its panel, then the stroke size from the stored menu size in dp, the
        // restored mode and a filtered source built with fromResult false.
        if (!hasFragment(MosaicEditFragment.TAG)) {
            NewbieTips.dismiss(this);
            PreferenceStore.putBooleanPref("n_sk_f_55", Boolean.FALSE);
            Analytics.logClick("ImageEdit", "mosaic");
            MosaicEditFragment fragment = MosaicEditFragment.newInstance(this);
            showToolFragment(this, fragment, true);
            setToolbarVisibility(View.GONE);
            sketchTool.setActive(true);
            sketchTool.setPanel(fragment);
            sketchTool.setStrokeSize(DisplayUtils.dpToPx(ConfigUtil.getMenuSize()));
            sketchTool.setTool(getMosaicToolId() == R.id.mosaic_rect ? DrawTool.MOSAIC_RECT : DrawTool.MOSAIC_DRAW);
            applyMosaic(getMosaicShape(), getMosaicLevel(), false);
        }
    }

    @Override
    public void onCropSelected() {
        // Shows the crop panel once and activates the crop tool; the crop is applied later in
        // onToolSelected.
        if (!hasFragment(CropEditFragment.TAG)) {
            Analytics.logClick("ImageEdit", "crop");
            showToolFragment(this, CropEditFragment.newInstance(this), true);
            setToolbarVisibility(View.GONE);
            cropTool.setActive(true);
        }
    }

    @Override
    public void onSkitchSelected() {
        // The sketch panel starts from the stroke, color and alpha stored in earlier sessions. The
        // stroke passes through getMosaicMaxSize, so it is capped at 20.
        if (!hasFragment(SkitchEditFragment.TAG)) {
            NewbieTips.dismiss(this);
            Analytics.logClick("ImageEdit", "skitch");
            SkitchEditFragment fragment = SkitchEditFragment.newInstance(this, this);
            showToolFragment(this, fragment, true);
            setToolbarVisibility(View.GONE);
            sketchTool.setPanel(fragment);
            sketchTool.setActive(true);
            sketchTool.setStrokeSize(DisplayUtils.dpToPx(getMosaicMaxSize()));
            sketchTool.setColor(getSelectionColor());
            sketchTool.setAlpha(getSelectionAlpha());
        }
    }

    @Override
    public void onSpotlightSelected() {
        // The spotlight tool is given the stored dim alpha and the shape from getCurrentShapeTool.
        // It also gets sourceBitmap so the spotlight draws over the original image.
        if (!hasFragment(SpotlightEditFragment.TAG)) {
            Analytics.logClick("ImageEdit", "spot");
            SpotlightEditFragment fragment = SpotlightEditFragment.newInstance(this);
            showToolFragment(this, fragment, true);
            setToolbarVisibility(View.GONE);
            spotlightTool.setDimAlpha(getSelectionDimAlpha());
            spotlightTool.setPanel(fragment);
            spotlightTool.setActive(true);
            spotlightTool.setShape(getCurrentShapeTool());
            spotlightTool.setSourceBitmap(sourceBitmap);
        }
    }

    @Override
    public void onSpotlightTypeSelected(int id) {
        // Stores the key that getSpotlightToolId and getCurrentShapeTool read back, then changes
        // the live shape.
        if (id == R.id.spotlight_rect) {
            ConfigUtil.setSelectionType("s_t_r");
            spotlightTool.setShape(DrawTool.RECTANGLE);
        } else if (id == R.id.spotlight_circle) {
            ConfigUtil.setSelectionType("s_t_c");
            spotlightTool.setShape(DrawTool.CIRCLE);
        } else if (id == R.id.spotlight_draw) {
            ConfigUtil.setSelectionType("s_t_p");
            spotlightTool.setShape(DrawTool.PEN);
        }
    }

    @Override
    public void onTextSeekChanged(int currentMode, int value) {
        // The secondary progress applies only to the text editor.
        if (currentMode == R.id.main_text) {
            textTool.getEditor().setSelectedSpacing(value);
        }
    }

    @Override
    public void onShapeSelected(CropShape shape) {
        Analytics.logClick("ImageEdit", "shape_" + shape.name());
        // Shape, rotation, aspect ratio and flips all change the pending crop; nothing touches the
        // image until the crop is committed.
        cropTool.setShape(shape);
    }

    @Override
    public CropShape getShapeType() {
        return cropTool.getShapeType();
    }

    @Override
    public void onRotate(int angle) {
        Analytics.logClick("ImageEdit", "rot_" + angle);
        cropTool.rotate(angle);
    }

    @Override
    public void onAspectRatioSelected(int aspectX, int aspectY) {
        Analytics.logClick("ImageEdit", "asp_" + aspectX + ":" + aspectY);
        cropTool.setAspectRatio(aspectX, aspectY);
    }

    @Override
    public Pair<Integer, Integer> getCropRatio() {
        return cropTool.getAspectRatio();
    }

    @Override
    public void onFlipHorizontal() {
        Analytics.logClick("ImageEdit", "flip_hor");
        cropTool.flipHorizontal();
    }

    @Override
    public void onFlipVertical() {
        Analytics.logClick("ImageEdit", "flip_ver");
        cropTool.flipVertical();
    }

    @Override
    public void onRectangleSelected() {
        Analytics.logClick("ImageEdit", "ski_rectangle");
        sketchTool.setTool(DrawTool.RECTANGLE);
    }

    @Override
    public void onMagnifySelected() {
        Analytics.logClick("ImageEdit", "ski_magnify");
        // Clears the magnify badge on first use. Magnify reads the original pixels, so it gets
        // sourceBitmap as well.
        BadgeManager.getInstance().hide(R.id.skitch_magnify, false);
        sketchTool.setTool(DrawTool.MAGNIFY);
        sketchTool.setSourceBitmap(sourceBitmap);
    }

    @Override
    public void onEraserSelected() {
        Analytics.logClick("ImageEdit", "ski_eraser");
        // Like the mosaic eraser, this resets sketchTool's source to the unfiltered original.
        sketchTool.useEraser();
        sketchTool.setSourceBitmap(sourceBitmap);
    }

    @Override
    public void onCircleSelected() {
        Analytics.logClick("ImageEdit", "ski_circle");
        sketchTool.setTool(DrawTool.ELLIPSE);
    }

    @Override
    public void onArrowSelected() {
        Analytics.logClick("ImageEdit", "ski_arrow");
        sketchTool.setTool(DrawTool.ARROW);
    }

    @Override
    public void onArrowRectSelected() {
        Analytics.logClick("ImageEdit", "ski_arrow_rect");
        sketchTool.setTool(DrawTool.ARROW_RECT);
    }

    @Override
    public void onArrowBothRectSelected() {
        Analytics.logClick("ImageEdit", "ski_arrow_both_rect");
        sketchTool.setTool(DrawTool.ARROW_BOTH_RECT);
    }

    @Override
    public void onLineSelected() {
        Analytics.logClick("ImageEdit", "ski_line");
        sketchTool.setTool(DrawTool.LINE);
    }

    @Override
    public void onPenSelected() {
        Analytics.logClick("ImageEdit", "ski_pen");
        sketchTool.setTool(DrawTool.PEN);
    }

    @Override
    public void onMosaicSizeChanged(int value) {
        Analytics.logClick("ImageEdit", "mos_size");
        // Stored in dp-independent units and converted with DisplayUtils.dpToPx for the live stroke.
        ConfigUtil.setMenuSize(value);
        sketchTool.setStrokeSize(DisplayUtils.dpToPx(value));
    }

    @Override
    public void onMosaicDeepChanged(int value) {
        Analytics.logClick("ImageEdit", "mos_deep");
        // Stores the new level and rebuilds the filter with fromResult true, so the preview
        // updates when nothing has been drawn. The level is passed as given here, without the cap
        // in getMosaicLevel.
        ConfigUtil.setMenuType(value);
        applyMosaic(getMosaicShape(), value, true);
    }

    @Override
    public void addSticker(int resId) {
        stickerTool.setStickerResource(resId);
    }

    @Override
    public void flipHorizontal(int direction) {
        photoTool.setStickerFlipX(direction);
    }

    @Override
    public void flipVertical(int direction) {
        photoTool.setStickerFlipY(direction);
    }

    @Override
    public void onMosaicDim(int value) {
        stickerTool.setStickerAlpha(value);
    }

    @Override
    public void onSkitchSizeChanged(int size) {
        // Stores the size that getMosaicMaxSize reads back for the next sketch session.
        ConfigUtil.setSelectionStroke(size);
        Analytics.logClick("ImageEdit", "ski_size:" + size);
        sketchTool.setStrokeSize(DisplayUtils.dpToPx(size));
    }

    @Override
    public void onMotion(MotionEvent event) {
        // On a touch down on the edit view, an open mosaic, spotlight, text or skitch panel is
        // asked to drop its current tool selection. Other panels are left as they are.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Fragment f = findFragmentById(R.id.edit_tools_container);
            if (f instanceof MosaicEditFragment || f instanceof SpotlightEditFragment || f instanceof TextEditFragment || f instanceof SkitchEditFragment) {
                ((EditToolFragment) f).removeCurrentTool();
            }
        }
    }

    @Override
    public void onToolSelected(int currentMode, Object... params) {
        // A text_input call whose first parameter is a String only sets the text and opens the
        // text panel once. It returns before reaching the fragment manager or committing anything.
        if (currentMode == R.id.text_input && params != null && params[0] instanceof String) {
            textTool.setText((String) params[0]);
            if (!hasFragment(TextEditFragment.TAG)) {
                showToolFragment(this, TextEditFragment.newInstance(this, this), true);
                setToolbarVisibility(View.GONE);
                textTool.setListener(this);
                textTool.setActive(true);
            }
            return;
        }
        // For every committing mode popBackStack is called first. Then the tool's work is committed, the
        // tool deactivated, and a fresh instance built on editView, so the next session starts
        // empty.
        getSupportFragmentManager().popBackStack();
        if (currentMode == R.id.main_crop) {
            cropTool.commit();
            cropTool.setActive(false);
            cropTool = new CropTool(binding.editView);
            setToolbarVisibility(View.VISIBLE);
            Analytics.logClick("ImageEdit", "cf_crop");
        } else if (currentMode == R.id.main_mosaic || currentMode == R.id.main_skitch) {
            sketchTool.commit();
            sketchTool.setActive(false);
            sketchTool = new SketchTool(binding.editView);
            setToolbarVisibility(View.VISIBLE);
            boolean mode = currentMode == R.id.main_skitch;
            Analytics.logClick("ImageEdit", "cf_" + (mode ? "skitch" : "mosaic"));
        } else if (currentMode == R.id.main_spotlight) {
            spotlightTool.commit();
            spotlightTool.setActive(false);
            spotlightTool = new SpotlightTool(binding.editView);
            setToolbarVisibility(View.VISIBLE);
            Analytics.logClick("ImageEdit", "cf_sticker");
        } else if (currentMode == R.id.main_text) {
            // The style is stored only when there was text to commit, so cancelling with no text
            // leaves the stored style as it was.
            if (textTool.hasContent()) {
                textTool.commit();
                //保存最后的值
                ConfigUtil.setTextAlpha(getTextAlpha());
                ConfigUtil.setTextColor(getTextColor());

                ConfigUtil.setTextBgAlpha(getTextBgAlpha());
                ConfigUtil.setTextBgColor(getTextBgColor());

                ConfigUtil.setTextSize(getTextSize());
                ConfigUtil.setTextStyle(getTextStyle());

                // Alignment is stored by its ordinal in Layout.Alignment and the border type by
                // its key string.
                ConfigUtil.setTextAlignment(getTextAlignment().ordinal());
                ConfigUtil.setTextUnderline(isTextUnderline());

                ConfigUtil.setTextStrokeColor(getTextStrokeColor());
                ConfigUtil.setTextStrokeWidth(getTextStrokeWidth());

                ConfigUtil.setTextShadowColor(getTextShadowColor());
                ConfigUtil.setTextShadowAlpha(getTextShadowAngle());
                ConfigUtil.setTextShadowRadius(getTextShadowRadius());

                ConfigUtil.setTextBorder(getTextBorderType().toKey());
                ConfigUtil.setTextBorderColor(getTextBorderColor());
                ConfigUtil.setTextBorderSize(getTextBorderSize());
            }
            textTool.setActive(false);
            textTool = new TextTool(binding.editView);
            setToolbarVisibility(View.VISIBLE);
            Analytics.logClick("ImageEdit", "cf_text");
        } else if (currentMode == R.id.main_sticker) {
            // Stickers and photos commit every overlay and make both the toolbar and the ad
            // container visible again.
            stickerTool.refreshStickers();
            stickerTool.setActive(false);
            stickerTool = new OverlayTool(binding.editView);
            setViewsVisibility(View.VISIBLE, View.VISIBLE);
            Analytics.logClick("ImageEdit", "cf_sticker");
        } else if (currentMode == R.id.main_photo) {
            photoTool.refreshStickers();
            photoTool.setActive(false);
            photoTool = new OverlayTool(binding.editView);
            setViewsVisibility(View.VISIBLE, View.VISIBLE);
            Analytics.logClick("ImageEdit", "cf_photo");
        }
    }

    @Override
    public void onMainTabSelected(int currentMode) {
        // Cancel path: nothing is committed, and the same tool instance is kept and only
        // deactivated. popBackStack is skipped for text_input.
        if (currentMode != R.id.text_input) {
            getSupportFragmentManager().popBackStack();
        }
        if (currentMode == R.id.main_crop) {
            cropTool.setActive(false);
            setToolbarVisibility(View.VISIBLE);
            Analytics.logClick("ImageEdit", "cc_crop");
        } else if (currentMode == R.id.main_mosaic || currentMode == R.id.main_skitch) {
            sketchTool.setActive(false);
            setToolbarVisibility(View.VISIBLE);
            boolean mode = currentMode == R.id.main_skitch;
            Analytics.logClick("ImageEdit", "cc_" + (mode ? "skitch" : "mosaic"));
        } else if (currentMode == R.id.main_spotlight) {
            spotlightTool.setActive(false);
            setToolbarVisibility(View.VISIBLE);
            Analytics.logClick("ImageEdit", "cc_sticker");
        } else if (currentMode == R.id.main_text) {
            // Text editing is finished before the text tool is deactivated.
            textTool.finishEditing();
            textTool.setActive(false);
            setToolbarVisibility(View.VISIBLE);
            Analytics.logClick("ImageEdit", "cc_text");
        } else if (currentMode == R.id.main_sticker) {
            stickerTool.setActive(false);
            setViewsVisibility(View.VISIBLE, View.VISIBLE);
            Analytics.logClick("ImageEdit", "cc_sticker");
        } else if (currentMode == R.id.main_photo) {
            photoTool.setActive(false);
            setViewsVisibility(View.VISIBLE, View.VISIBLE);
            Analytics.logClick("ImageEdit", "cc_photo");
        }
    }

    @Override
    public void onResetTools(int currentMode) {
        // Closes an open share dialog first. The null checks let this run before initEditors has
        // created any tool.
        Fragment fragment = findFragmentByTag(TextInputDialogFragment.LOG_TAG);
        if (fragment instanceof TextInputDialogFragment) {
            ((TextInputDialogFragment) fragment).dismissDialog();
        }
        getSupportFragmentManager().popBackStack();
        if (textTool != null) {
            textTool.finishEditing();
            textTool.setActive(false);
        }
        if (cropTool != null) {
            cropTool.setActive(false);
        }
        if (sketchTool != null) {
            sketchTool.setActive(false);
        }
        if (stickerTool != null) {
            stickerTool.setActive(false);
        }
        if (spotlightTool != null) {
            spotlightTool.setActive(false);
        }
        if (photoTool != null) {
            photoTool.setActive(false);
        }
        setToolbarVisibility(View.VISIBLE);
    }

    @Override
    public void onUndo(int currentMode) {
        // Routes undo to the tool that owns the panel's history; skitch and mosaic both use
        // sketchTool.
        if (currentMode == R.id.main_skitch) {
            sketchTool.undo();
            Analytics.logClick("ImageEdit", "ud_" + (currentMode == R.id.main_skitch ? "skitch" : "mosaic"));
        } else if (currentMode == R.id.main_mosaic) {
            sketchTool.undo();
            Analytics.logClick("ImageEdit", "ud_" + (currentMode == R.id.main_skitch ? "skitch" : "mosaic"));
        } else if (currentMode == R.id.edit_unre_container) {
            binding.editView.undo();
            Analytics.logClick("ImageEdit", "ud_root");
        } else if (currentMode == R.id.main_sticker) {
            stickerTool.undo();
            Analytics.logClick("ImageEdit", "ud_sticker");
        } else if (currentMode == R.id.main_spotlight) {
            spotlightTool.undo();
            Analytics.logClick("ImageEdit", "ud_spot");
        }
    }

    @Override
    public void onRedo(int currentMode) {
        // Mirrors onUndo's routing, so redo always acts on the same history that undo used.
        if (currentMode == R.id.main_skitch) {
            sketchTool.redo();
            Analytics.logClick("ImageEdit", "rd_" + (currentMode == R.id.main_skitch ? "skitch" : "mosaic"));
        } else if (currentMode == R.id.main_mosaic) {
            sketchTool.redo();
            Analytics.logClick("ImageEdit", "rd_" + (currentMode == R.id.main_skitch ? "skitch" : "mosaic"));
        } else if (currentMode == R.id.edit_unre_container) {
            binding.editView.redo();
            Analytics.logClick("ImageEdit", "rd_root");
        } else if (currentMode == R.id.main_sticker) {
            stickerTool.redo();
            Analytics.logClick("ImageEdit", "rd_sticker");
        } else if (currentMode == R.id.main_spotlight) {
            spotlightTool.redo();
            Analytics.logClick("ImageEdit", "rd_spot");
        }
    }

    /**
     * Empty and without a super call, so nothing is written to the bundle; the SuppressLint
     * annotation silences the lint check for that.
     */
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Empty, so nothing is restored; after recreation onCreate loads again from the Intent.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // executePendingTransactions is called on every resume; showToolFragment calls it directly only when the activity
        // is already resumed.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 comes from the picker started in onPhotoSelected; its i_p uri is loaded
        // with needXT true, so it becomes the overlay's source. Results for 203 are read through
        // PhotoCrop.getResult and loaded with needXT false.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            loadUri(data.getParcelableExtra("i_p"), true);
        } else if (requestCode == PhotoCrop.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Uri output = PhotoCrop.getResult(data).getUri();
            if (output != null) {
                loadUri(output, false);
            }
        }
        // super runs after the codes above have been handled, so other result codes still reach
        // the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromIntent();
    }

    public void initFromIntent() {
        Uri uri = getUriFromIntent(getIntent());
        // fromShare is read before setup so later saves see it. Without a Uri the activity
        // finishes without building the editor.
        fromShare = getIntent() != null && getIntent().getBooleanExtra("f_st", false);
        //校验url的有效性
        if (uri != null) {
            setupEditor();
            setupToolbarAndLoad(uri);
        } else {
            finish();
        }
    }

    public void setupEditor() {
        // Tablets never show the banner here. The notifier is registered before any save can
        // start, and the undo/redo presenter listens to editView's operator changes to keep the
        // bound state current.
        if (AppConfigUtils.isTablet()) {
            binding.adContainerView.setVisibility(View.GONE);
        } else {
            showEditBanner();
        }
        progressHelper = new SaveNotifier(this);
        progressHelper.register();
        UndoRedoPresenter presenter = new UndoRedoPresenter(this);
        binding.setHandler(presenter);
        binding.setViewModel(presenter.model);
        binding.editView.setOperatorChangeListener(presenter);
    }

    public void setupToolbarAndLoad(Uri uri) {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The main panel is added without a back stack entry, so it stays as the root of
        // edit_tools_container.
        showToolFragment(this, MainEditFragment.newInstance(this, binding.getViewModel()), false);
        // 等编辑区域布局完成后再按其尺寸加载图片
        binding.editView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                view.removeOnLayoutChangeListener(this);
                ImageEntry request = new ImageEntry(uri, view.getWidth(), view.getHeight());
                requestImageLoad(request);
            }
        });
    }

    public final void setBackgroundPhoto(Uri uri, Bitmap bitmap) {
        // Nothing happens when the photo tool isn't created yet, the bitmap is null, or the
        // lifecycle check against CREATED fails. If the tool is already active, the new bitmap
        // only replaces its current drawable.
        if (photoTool != null && bitmap != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            if (!photoTool.isActive() && !hasFragment(PhotoStickerFragment.TAG)) {
                PhotoStickerFragment fragment = PhotoStickerFragment.newInstance(this);
                // Sizes the overlay to half the edit view's width, e.g. a 2000 px wide bitmap in a
                // 1080 px view gets scale 540 / 2000 = 0.27.
                float scale = (0.5f * binding.editView.getWidth()) / bitmap.getWidth();
                photoTool.setPanel(fragment);
                photoTool.setActive(true);
                photoTool.addSticker(new BitmapDrawable(getResources(), bitmap), scale);
                photoTool.setTag(uri);
                // The tool is set up, given its source and the toolbar hidden before the panel
                // fragment is shown.
                setToolbarVisibility(View.GONE);
                showToolFragment(this, fragment, true);
            } else if (photoTool.isActive()) {
                photoTool.replaceSticker(new BitmapDrawable(getResources(), bitmap));
            }
        }
    }

    /**
     * 启动图片加载的链路
     */
    @SuppressLint("CheckResult")
    public void requestImageLoad(ImageEntry request) {
        // Decoding runs on the loader's own scheduler and the result comes back on the main
        // thread. The state view switches to loading at subscription time.
        SampledBitmapLoader loader = new SampledBitmapLoader();
        Single.just(request)
            .observeOn(loader.getScheduler())
            .map(loader)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(b -> hideLoadingView(b))
            .subscribe(this::onImageLoaded, this::onLoadError);
    }

    public final void hideLoadingView(Disposable handle) {
        // Ignores the handle and switches the state view to its loading state.
        binding.editStateView.showLoadingView();
    }

    public void onImageLoaded(ImageData image) {
        // Stores the bitmap and the full image, marks the view model loaded and not failed, then
        // shows the image with its orientation and scale. Only after that are the tools created,
        // so no tool exists before an image is on screen.
        sourceBitmap = image.bitmap;
        currentImage = image;
        binding.getViewModel().setLocked(true).setHidden(false);
        binding.editStateView.hide();
        binding.editView.setImageBitmap(image.bitmap, image.sampleSize, image.degrees);

        initEditors();
    }

    public void onLoadError(Throwable throwable) {
        // currentImage is cleared so the exit, save and share checks see no image. The view model
        // is marked loaded but failed, and the retry listener is removed.
        currentImage = null;
        ToastUtils.showShortToast(getString(R.string.load_image_failed));
        Log.errorWithStack("ImageEdit", throwable, "load image failed");
        binding.getViewModel().setLocked(true).setHidden(true);

        setToolbarClickListener(null);
        Analytics.logCommon(getTag(), "load image failed");
    }

    @Override
    public void onStickerSelected() {
        if (!hasFragment(StickerEditFragment.TAG)) {
            Analytics.logClick("ImageEdit", "sticker");
            StickerEditFragment fragment = StickerEditFragment.newInstance(this);
            showToolFragment(this, fragment, true);
            // The sticker panel hides both the toolbar and the ad container; confirming or
            // cancelling it shows both again.
            setViewsVisibility(View.GONE, View.GONE);
            stickerTool.setPanel(fragment);
            stickerTool.setActive(true);
        }
    }

    @Override
    public void onPhotoSelected() {
        Analytics.logClick("ImageEdit", "photo");
        // Clears the n_ad_f pref and starts the picker for image types with request code 2, which
        // onActivityResult handles.
        PreferenceStore.putBooleanPref("n_ad_f", Boolean.FALSE);
        PickerHost host = PickerHost.fromActivity(this);
        host.newBuilder(EditorType.imageTypes(), true, true).startForResult(2);
    }

    @Override
    public void onPhotoCrop() {
        // Only an active photo overlay with a source can be cropped; the source is cast to Uri
        // before use.
        if (photoTool.isActive()) {
            Uri uri = (Uri) photoTool.getTag();
            if (uri != null) {
                PhotoCrop.of(uri).start(this);
            }
        }
    }

    @Override
    public void onTransitionCancel(Transition viewTransition) {
        // These transition callbacks follow the fade started in setViewsVisibility. The animating
        // flag is set on enter start and cleared at every end, while exit start leaves it
        // unchanged.
        binding.editView.setInAnimating(false);
    }

    @Override
    public void onTransitionPause(Transition viewTransition) {
    }

    @Override
    public void onTransitionEnd(Transition viewTransition) {
        binding.editView.setInAnimating(false);
        // The layouts skipped while animating left the image fitted to the old size: lay it out again.
        binding.editView.requestLayout();
    }

    @Override
    public void onTransitionStart(Transition viewTransition) {
        binding.editView.setInAnimating(true);
    }

    @Override
    public void onTransitionResume(Transition viewTransition) {
        binding.editView.setInAnimating(false);
    }

    public void showToolFragment(Context context, Fragment fragment, boolean backStack) {
        // Only acts when given this activity. The fragment's class name from AppMiscUtil is passed
        // with it, and backStack true adds the addToBackStack(null) call before commit.
        if (context instanceof ImageEditActivity) {
            FragmentTransaction t = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
            t.replace(R.id.edit_tools_container, fragment, AppMiscUtil.getClassName(fragment.getClass()));
            if (backStack) {
                t.addToBackStack(null);
            }
            t.commit();
            // Outside the RESUMED state this call is skipped and onResume makes it instead.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    @Override
    public boolean allowsBackPress() {
        return true;
    }

    public final void initEditors() {
        // One instance of each tool, all drawing on editView. This activity is then registered for
        // the edit view's intercepted touches.
        cropTool = new CropTool(binding.editView);
        sketchTool = new SketchTool(binding.editView);
        textTool = new TextTool(binding.editView);
        stickerTool = new OverlayTool(binding.editView);
        spotlightTool = new SpotlightTool(binding.editView);
        photoTool = new OverlayTool(binding.editView);
        binding.editView.setOnInterceptedTouchListener(this);
    }

    public void setToolbarClickListener(View.OnClickListener listener) {
        // Only the state view's retry listener is set; onLoadError passes null.
        binding.editStateView.showErrorViewWithListener(listener);
    }

    public final void loadUri(Uri uri, boolean needXT) {
        // needXT decides whether the uri is kept as the overlay's source. The decode is bounded by
        // editView's current size, and a null uri is ignored.
        if (uri != null) {
            GlideAccess.with(this).clear(uriRequest);
            uriRequest = GlideAccess.with(this).asBitmap()
                .load(uri)
                .apply(RequestOptions.downsampleOf(DownsampleStrategy.CENTER_INSIDE))
                .override(binding.editView.getWidth(), binding.editView.getHeight())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        binding.editStateView.hide();
                        handleLoadedPhoto(ImageEditActivity.this, needXT ? uri : null, ImageUtils.copy(resource, resource.getConfig(), false));
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        binding.editStateView.hide();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed load puts the state view back into loading, while start,
                        // success and clear all show the content.
                        binding.editStateView.showLoadingView();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        binding.editStateView.hide();
                    }
                });
        }
    }

    public static void handleLoadedPhoto(ImageEditActivity activity, Uri uri, Bitmap bitmap) {
        // Static bridge that lets the anonymous load target hand the copied bitmap to the
        // activity.
        activity.setBackgroundPhoto(uri, bitmap);
    }

    @Override
    public void onPhotoOpacity(int alpha) {
        photoTool.setStickerAlpha(alpha);
    }

    public boolean hasFragment(String tag) {
        return findFragmentByTag(tag) != null;
    }

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public Fragment findFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public Uri getUriFromIntent(Intent intent) {
        // Handles three sources. ACTION_SEND reads EXTRA_STREAM; ACTION_EDIT reads the data uri,
        // falling back to the first ClipData item; any other Intent uses the app's own i_p extra.
        // The tag suffix set here also labels later logs such as the one in onLoadError.
        if (intent != null) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                setTag(super.getTag() + "/share");
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                Log.logDebug(getTag(), "get uri from share intent: %s", uri);
                return uri;
            } else if (Intent.ACTION_EDIT.equals(intent.getAction())) {
                setTag(super.getTag() + "/edit");
                Uri data = intent.getData();
                if (data == null && intent.getClipData() != null && intent.getClipData().getItemCount() > 0) {
                    data = intent.getClipData().getItemAt(0).getUri();
                }
                Log.logDebug(getTag(), "get uri from edit intent: %s", data);
                return data;
            } else {
                Uri uri = intent.getParcelableExtra("i_p");
                Log.logDebug(getTag(), "get uri from inner intent: %s", uri);
                return uri;
            }
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from the ToolbarMenuProvider registered with ServiceLocator.
        ServiceLocator.get(ToolbarMenuProvider.class).createMenu(this, getMenuInflater(), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit_save) {
            // Saving is allowed only when the view model isn't busy and an image is loaded;
            // otherwise the load-failed toast appears. The item is consumed either way.
            if (binding.getViewModel().locked.get() && currentImage != null) {
                Analytics.logClick("ImageEdit", "save");
                onSaveClicked(currentImage);
            } else {
                ToastUtils.showShortToast(getString(R.string.load_image_failed));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStickerTapped(sticker.StickerView sticker) {
        // A tapped text sticker passes its text to the dialog, while onAddTextRequested passes null.
        // Both read currentImage.scale, so both expect a loaded image.
        if (!hasFragment(TextInputDialogFragment.LOG_TAG)) {
            TextInputDialogFragment.newInstance(sticker.getText(), sourceBitmap, currentImage.scale, this)
                .show(getSupportFragmentManager(), TextInputDialogFragment.class.getName());
        }
    }

    public void onAddTextRequested() {
        if (!hasFragment(TextInputDialogFragment.LOG_TAG)) {
            PreferenceStore.putBooleanPref("n_t_f_62", Boolean.FALSE);
            TextInputDialogFragment.newInstance(null, sourceBitmap, currentImage.scale, this)
                .show(getSupportFragmentManager(), TextInputDialogFragment.class.getName());
        }
    }

    @Override
    public void onSaveCancelled() {
        // Cancels the last save subscription, if one was ever started.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Ads and the notifier are released before super.onDestroy. The null check covers an
        // activity that finished before setupEditor ran.
        releaseAds();
        if (progressHelper != null) {
            progressHelper.unregister();
        }
        super.onDestroy();
    }

    public final void setToolbarVisibility(int visibility) {
        // Passing -1 tells setViewsVisibility to leave the ad container as it is.
        setViewsVisibility(visibility, -1);
    }

    public void setViewsVisibility(int toolbarVisibility, int adVisibility) {
        // The fade starts on the root layout before any visibility changes, so those changes
        // animate. The edit view is flagged as animating until the transition callbacks above
        // clear it.
        Transition transition = new Fade();
        transition.addListener(this);
        TransitionManager.beginDelayedTransition(binding.rootLayout, transition);
        binding.editView.setInAnimating(true);
        binding.toolbar.setVisibility(toolbarVisibility);
        if (adVisibility != -1) {
            binding.adContainerView.setVisibility(adVisibility);
        }
    }

    @Override
    public void onPurchaseUpdated(boolean flag) {
        // Turning pro drops the ads; losing pro shows the banner again unless the activity
        // is finishing.
        if (flag) {
            releaseAds();
        } else {
            if (!isFinishing()) {
                binding.adContainerView.setVisibility(View.VISIBLE);
                showEditBanner();
            }
        }
        // saveDialog is reset in both directions so the next save builds a fresh dialog.
        saveDialog = null;
        super.onPurchaseUpdated(flag);
    }
}
