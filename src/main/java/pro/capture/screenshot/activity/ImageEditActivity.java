/*
 * Hosts the screenshot editor: it reads an image Uri from the launching Intent, loads the image
 * off the main thread into the editor view, and only then creates the crop, skitch, text, sticker
 * and spot operators bound to that view. Each tool panel is a fragment added to one container on
 * the back stack; opening a panel shows its operator and hides the toolbar. Panels report back
 * through cancel, onFragmentResult, undo and redo with a tag id that picks the operator.
 * Confirming applies the operator and swaps in a fresh instance, while cancelling only hides it.
 * Tool settings persist in EditPrefs, and saving runs the loaded source through a chain of
 * pipeline steps while simulated ticks and the real result both feed the progress notifier.
 */
package pro.capture.screenshot.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import androidx.transition.Fade;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmevan.markup.annotable.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import pro.capture.screenshot.App;
import pro.capture.screenshot.GlideApp;
import app.util.ConfigUtils;
import pro.capture.screenshot.component.badge.BadgeManager;
import pro.capture.screenshot.component.blur.BlurModel;
import pro.capture.screenshot.component.mosaic.MosaicModel;
import pro.capture.screenshot.component.point.PointModel;
import pro.capture.screenshot.component.progress.ProgressNotifier;
import pro.capture.screenshot.databinding.ImageEditBinding;
import pro.capture.screenshot.dialog.SaveOptionsDialog;
import pro.capture.screenshot.editor.ImageEditorView;
import pro.capture.screenshot.editor.draw.DrawType;
import pro.capture.screenshot.editor.model.CropShape;
import pro.capture.screenshot.editor.model.EditSource;
import pro.capture.screenshot.editor.operator.CropOperator;
import pro.capture.screenshot.editor.operator.SkitchOperator;
import pro.capture.screenshot.editor.operator.SpotOperator;
import pro.capture.screenshot.editor.operator.StickerOperator;
import pro.capture.screenshot.editor.operator.TextOperator;
import pro.capture.screenshot.editor.pipeline.CanvasStep;
import pro.capture.screenshot.editor.pipeline.EditorDrawStep;
import pro.capture.screenshot.editor.pipeline.ImageLoadStep;
import pro.capture.screenshot.editor.pipeline.OutputStep;
import pro.capture.screenshot.editor.pipeline.ResourceStep;
import pro.capture.screenshot.editor.text.TextDrawView;
import pro.capture.screenshot.editor.text.TextElement;
import pro.capture.screenshot.editor.text.TextInputDialog;
import pro.capture.screenshot.fragment.CropFragment;
import pro.capture.screenshot.fragment.MainMenuFragment;
import pro.capture.screenshot.fragment.MosaicFragment;
import pro.capture.screenshot.fragment.PanelFragment;
import pro.capture.screenshot.fragment.SkitchFragment;
import pro.capture.screenshot.fragment.SpotFragment;
import pro.capture.screenshot.fragment.StickerFragment;
import pro.capture.screenshot.fragment.TextFragment;
import pro.capture.screenshot.fragment.error.EditException;
import pro.capture.screenshot.mvp.presenter.ImageEditPresenter;
import pro.capture.screenshot.mvp.state.EditState;
import pro.capture.screenshot.mvp.view.CropPanelView;
import pro.capture.screenshot.mvp.view.EditMenuView;
import pro.capture.screenshot.mvp.view.MosaicPanelView;
import pro.capture.screenshot.mvp.view.OperateView;
import pro.capture.screenshot.mvp.view.SkitchPanelView;
import pro.capture.screenshot.mvp.view.SpotPanelView;
import pro.capture.screenshot.mvp.view.StickerPanelView;
import pro.capture.screenshot.mvp.view.TextPanelView;
import pro.capture.screenshot.request.LoadRequest;
import pro.capture.screenshot.request.OutputConfig;
import pro.capture.screenshot.request.SaveProgress;
import pro.capture.screenshot.request.SaveRequest;
import pro.capture.screenshot.util.ActivityHelper;
import app.core.Analytics;
import pro.capture.screenshot.util.AppUtils;
import pro.capture.screenshot.util.Dimens;
import pro.capture.screenshot.util.EditPrefs;
import pro.capture.screenshot.util.Errors;
import app.util.PreferenceStore;
import pro.capture.screenshot.util.Toaster;
import pro.capture.screenshot.util.WindowHelper;

/**
 * 截图预览和编辑的主界面
 */
public class ImageEditActivity extends BaseBindingActivity<ImageEditBinding> implements EditMenuView, CropPanelView,
        SkitchPanelView, MosaicPanelView, SpotPanelView, TextPanelView, TextDrawView.Listener, StickerPanelView,
        OperateView, ProgressNotifier.Callback, ImageEditorView.OnInterceptedTouchListener, SaveOptionsDialog.Listener,
        Transition.TransitionListener {

    /**
     * Also used as the banner ad key: initEditor loads the banner under it and clearSaveState
     * destroys it.
     */
    public static final String TAG = AppUtils.tag(ImageEditActivity.class);

    /**
     * All five operators are created together in initOperators once the image has loaded, so they
     * are null before that. onFragmentResult replaces an operator with a new instance after each
     * confirm, so a reference kept elsewhere can point at a retired operator.
     */
    public CropOperator cropOperator;
    public SkitchOperator skitchOperator;
    public TextOperator textOperator;
    public StickerOperator stickerOperator;
    public SpotOperator spotOperator;

    /**
     * Connected in initEditor and disconnected in onDestroy; it receives the state, progress and
     * uri values that saveImage pushes from both the simulated ticks and the pipeline.
     */
    public ProgressNotifier progressHandler;

    /**
     * Created lazily by saveOrShowEdit and set back to null in onSaveDialogDismissed, so the next
     * save request builds a new dialog.
     */
    public SaveOptionsDialog editSaveDialog;

    /**
     * The EditSource produced by loadSourceImage. It stays null until loading succeeds, which is
     * why onOptionsItemSelected checks it before saving; its drawInfo is also reused for previews
     * in updateBitmap.
     */
    public EditSource saveRequest;

    /**
     * The loaded source image. The mosaic, blur and point models, the eraser, magnify and spot
     * tools, and the CanvasStep of a save all read from this same bitmap.
     */
    public Bitmap bitmap;

    /**
     * Set only by parseIntentUri, with a suffix that depends on how the activity was launched;
     * save analytics events are grouped under it.
     */
    public String pageName;

    /**
     * The target of the latest mosaic, blur or point request, kept so the next applyMosaicShape
     * call can clear it before starting another load.
     */
    public c.c.a.g.a.h_2<Bitmap> loadTarget;

    /**
     * Subscription of the save in progress, kept so onSaveCancelled can dispose it and stop
     * further progress updates.
     */
    public Disposable disposable;

    /**
     * 获取页面布局
     */
    @Override
    public int getLayoutId() {
        // Resource id of the layout that the base class inflates for the binding.
        return R.layout.a3;
    }

    /**
     * 界面窗口创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Uri can come from a share, an edit action or the app's own extra; parseIntentUri
        // also sets pageName here as a side effect.
        Uri uri = parseIntentUri(this.getIntent());
        if (uri != null) {
            initEditor(uri);
        } else {
            // Without a Uri there is nothing to edit, so the activity closes without building any
            // editor state.
            finish();
        }
    }

    /**
     * 返回时根据设置先弹出确认退出的对话框
     */
    @Override
    public void onBackRequested() {
        // The confirmation dialog appears unless the user earlier ticked its checkbox and left
        // through the exit button.
        if (!EditPrefs.isExitDialogDisabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.ds);
            builder.setMessage(R.string.dr);
            builder.setView(R.layout.f4);
            // The checkbox is read only when the user exits through this button, so ticking it and
            // then staying does not disable the dialog. If the custom layout has no checkbox with
            // that id, the choice counts as unchecked and nothing is stored.
            builder.setNegativeButton(R.string.dq, (dialog, which) -> {
                CheckBox box = (CheckBox) ((AlertDialog) dialog).findViewById(R.id.kz);
                boolean checked;
                if (box != null) {
                    checked = box.isChecked();
                    EditPrefs.setExitDialogDisabled(checked);
                } else {
                    checked = false;
                }
                // Logs the checkbox state with the exit, for example "exit/true" when the user
                // asked not to be asked again.
                Analytics.logClick("ImageEdit", "exit/" + checked);
                finish();
            });
            // With no listener, this button only closes the dialog and the user stays in the
            // editor.
            builder.setPositiveButton(R.string.bs, null);
            builder.show();
        } else {
            // With the dialog disabled, back goes straight to the default handling.
            super.onBackRequested();
        }
    }

    /**
     * 不保存界面状态
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Nothing is restored, which matches onSaveInstanceState writing nothing into the bundle.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * 初始化广告、保存进度和编辑页面
     *
     * @param uri 截图文件在手机中的文件uri
     */
    public final void initEditor(final Uri uri) {
        // Premium users get no ads. Everyone else gets a banner in adContainer plus an
        // interstitial preloaded under the key "s_a_k"; saveImage shows that interstitial and
        // clearSaveState destroys it.
        if (AppUtils.isPremium()) {
            binding.adContainer.setVisibility(View.GONE);
        } else {
            App.loadAd(TAG, ConfigUtils.getBannerId(), binding.adContainer);
            App.loadAd("s_a_k", ConfigUtils.getInterstitialId(), null);
        }
        // The notifier has to be connected before any save, because saveImage calls update on it
        // without a null check.
        progressHandler = new ProgressNotifier(this);
        progressHandler.connect();
        // The presenter drives the data-bound layout through its state, and it also listens for
        // operator changes on the editor view.
        final ImageEditPresenter presenter = new ImageEditPresenter(this);
        binding.setPresenter(presenter);
        binding.setState(presenter.state);
        binding.editorView.setOperatorChangeListener(presenter);
        // Up navigation is shown without a title, so the toolbar carries only the home arrow and
        // the options menu.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The main menu is added without a back stack entry, so each popBackStack from a panel
        // removes only that panel and the main menu remains.
        showFragment(this, MainMenuFragment.newInstance(this, presenter.state), false);
        // The Uri is handed to a listener on the editor view's layout changes rather than loaded
        // here.
        binding.editorView.addOnLayoutChangeListener(new ImageLayoutListener(this, uri));
    }

    @Override
    public void onRotate(int angle) {
        // The angle goes into the event name, so an angle of 90 logs "rot_90".
        Analytics.logClick("ImageEdit", "rot_" + angle);
        cropOperator.rotate(angle);
    }

    @Override
    public void setAspectRatio(final int x, final int y) {
        // The expression starts with a String, so ':' is appended as a character rather than added
        // to x; a 16 by 9 ratio logs "asp_16:9".
        Analytics.logClick("ImageEdit", "asp_" + x + ':' + y);
        cropOperator.setAspectRatio(x, y);
    }

    @Override
    public Pair<Integer, Integer> getAspectRatio() {
        return cropOperator.getAspectRatio();
    }

    @Override
    public void setCropShape(final CropShape shape) {
        // The enum constant name is logged, so renaming a CropShape constant changes the analytics
        // event.
        Analytics.logClick("ImageEdit", "shape_" + shape.name());
        cropOperator.setShape(shape);
    }

    @Override
    public CropShape getShape() {
        return cropOperator.getShape();
    }

    @Override
    public void flipHorizontal() {
        Analytics.logClick("ImageEdit", "flip_hor");
        cropOperator.flipHorizontal();
    }

    @Override
    public void flipVertical() {
        Analytics.logClick("ImageEdit", "flip_ver");
        cropOperator.flipVertical();
    }

    @Override
    public void setSkitchSize(int strokeWidth) {
        // The size is stored in dp and converted to pixels only for the operator, so the
        // preference stays independent of screen density.
        EditPrefs.setSkitchSize(strokeWidth);
        Analytics.logClick("ImageEdit", "ski_size:" + strokeWidth);
        skitchOperator.setStrokeWidth(Dimens.dp2px(strokeWidth));
    }

    @Override
    public int getSkitchSize() {
        // Stored values above 20 are clamped for the panel; a stored 35 reads back as 20.
        return Math.min(EditPrefs.getSkitchSize(), 20);
    }

    @Override
    public void setMosaicDeep(int deep) {
        Analytics.logClick("ImageEdit", "mos_deep");
        EditPrefs.setMosaicDeep(deep);
        // Changing the depth re-renders the filtered bitmap with update set to true, unlike the
        // panel-open path, which passes false.
        applyMosaicShape(this.getMosaicShape(), deep, true);
    }

    @Override
    public int getMosaicDeep() {
        // Depth reads back clamped to at most 5; a stored 8 returns 5.
        return Math.min(EditPrefs.getMosaicDeep(), 5);
    }

    @Override
    public void setMosaicSize(int size) {
        Analytics.logClick("ImageEdit", "mos_size");
        EditPrefs.setMosaicSize(size);
        // Mosaic strokes are drawn by the skitch operator, so the mosaic size becomes that
        // operator's stroke width in pixels.
        skitchOperator.setStrokeWidth(Dimens.dp2px(size));
    }

    @Override
    public void setStickerOpacity(final int opacity) {
        stickerOperator.setOpacity(opacity);
    }

    @Override
    public int getMosaicSize() {
        // Mosaic size reads back clamped to at most 30 dp.
        return Math.min(EditPrefs.getMosaicSize(), 30);
    }

    @Override
    public int getDrawColor() {
        return EditPrefs.getDrawColor();
    }

    @Override
    public void setDrawColor(int color) {
        EditPrefs.setDrawColor(color);
        // Only the RGB part is logged because the mask drops alpha: a color of 0x80336699 logs
        // "ski_color:#336699".
        Analytics.logClick("ImageEdit", "ski_color:" + String.format("#%06X", 0xFFFFFF & color));
        skitchOperator.setDrawColor(color);
    }

    @Override
    public int getDrawAlpha() {
        return EditPrefs.getDrawAlpha();
    }

    @Override
    public void setDrawAlpha(int alpha) {
        EditPrefs.setDrawAlpha(alpha);
        Analytics.logClick("ImageEdit", "ski_alpha");
        skitchOperator.setDrawAlpha(alpha);
    }

    @Override
    public void setMosaicShape(final String shape) {
        // The shape key is stored before re-rendering, so getMosaicShape returns the new key for
        // any later depth change.
        Analytics.logClick("ImageEdit", "mos_shape");
        EditPrefs.setMosaicShape(shape);
        applyMosaicShape(shape, this.getMosaicDeep(), true);
    }

    public final void applyMosaicShape(final String shape, final int deep, final boolean update) {
        // Clearing the previous target cancels an unfinished request for an older shape or depth,
        // so a late result cannot overwrite a newer one.
        GlideApp.with(this).clear(loadTarget);
        switch (shape) {
            case "m_s_pi":
                // Each known key builds a Glide bitmap request from the current bitmap and depth.
                // Disk caching is turned off, so every call filters the bitmap in memory again
                // instead of reusing an old file.
                RequestBuilder<Bitmap> requestM1 = GlideApp.with(ImageEditActivity.this)
                        .asBitmap()
                        .load(new MosaicModel(bitmap, deep))
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                MosaicTarget targetM1 = new MosaicTarget(this, update);
                requestM1.into(targetM1);
                loadTarget = targetM1;
                break;
            case "m_s_bl":
                // The blur model gets a fixed 25 alongside the chosen depth, so only the second
                // value changes with the depth setting.
                RequestBuilder<Bitmap> requestM2 = GlideApp.with(ImageEditActivity.this)
                        .asBitmap()
                        .load(new BlurModel(bitmap, 25, deep))
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                BlurTarget targetM2 = new BlurTarget(this, update);
                requestM2.into(targetM2);
                loadTarget = targetM2;
                break;
            case "m_s_po":
                // A key other than these three starts no request, and loadTarget keeps the target
                // that was just cleared.
                RequestBuilder<Bitmap> requestM3 = GlideApp.with(ImageEditActivity.this)
                        .asBitmap()
                        .load(new PointModel(bitmap, deep))
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                PointTarget targetM3 = new PointTarget(this, update);
                requestM3.into(targetM3);
                loadTarget = targetM3;
                break;
        }
    }

    @Override
    public String getMosaicShape() {
        return EditPrefs.getMosaicShape();
    }

    @Override
    public int getMosaicTypeId() {
        // Any stored type other than "m_t_p_d", including an empty or unknown value, maps to the
        // same id as "m_t_p". showMosaicPanel relies on this id to choose between rectangle and
        // freehand mosaic.
        switch (EditPrefs.getMosaicType()) {
            case "m_t_p":
                return R.id.ju;
            case "m_t_p_d":
                return R.id.js;
            default:
                return R.id.ju;
        }
    }

    @Override
    public int getSpotTypeId() {
        // Keys map to the radio ids that onDrawToolSelected writes back, so the two switches have
        // to stay in step; an unknown key falls back to the "s_t_c" id.
        switch (EditPrefs.getSpotType()) {
            case "s_t_r":
                return R.id.pc;
            case "s_t_p":
                return R.id.pb;
            case "s_t_c":
                return R.id.pa;
            default:
                return R.id.pa;
        }
    }

    @Override
    public boolean isTextOptionEnabled() {
        // Returns the underline flag of the current text item, and onFragmentResult persists it as
        // the text underline preference.
        return textOperator.getTextItem().isUnderline();
    }

    @Override
    public void setTextAlignment(Layout.Alignment alignment) {
        // The alignment enum name is logged, for example "text_align: ALIGN_CENTER".
        Analytics.logClick("ImageEdit", "text_align: " + alignment.name());
        textOperator.getTextItem().setAlignment(alignment);
    }

    /**
     * These text setters and the getters below act only on the text item of the current
     * textOperator. Once a text session is confirmed, onFragmentResult copies them into EditPrefs
     * before the operator is replaced.
     */
    @Override
    public void setTextAlpha(int alpha) {
        textOperator.getTextItem().setTextAlpha(alpha);
    }

    @Override
    public void setTextBgAlpha(int alpha) {
        textOperator.getTextItem().setTextBgAlpha(alpha);
    }

    @Override
    public void setTextBgColor(int color) {
        textOperator.getTextItem().setTextBgColor(color);
    }

    @Override
    public void setTextColor(int color) {
        textOperator.getTextItem().setTextColor(color);
    }

    @Override
    public void setTextSize(int size) {
        textOperator.getTextItem().setTextSize(size);
    }

    @Override
    public void setTextUnderline(boolean include) {
        textOperator.getTextItem().setUnderline(include);
    }

    @Override
    public void setTextStrokeColor(int color) {
        textOperator.getTextItem().setTextStrokeColor(color);
    }

    @Override
    public void setTextStrokeWidth(float width) {
        textOperator.getTextItem().setTextStrokeWidth(width);
    }

    @Override
    public void setTextShadowColor(int color) {
        textOperator.getTextItem().setTextShadowColor(color);
    }

    @Override
    public void setTextShadowAngle(int angle) {
        textOperator.getTextItem().setTextShadowAngle(angle);
    }

    @Override
    public void setTextShadowRadius(int radius) {
        textOperator.getTextItem().setTextShadowRadius(radius);
    }

    @Override
    public int getTextAlpha() {
        return textOperator.getTextItem().getTextAlpha();
    }

    @Override
    public int getTextBgAlpha() {
        return textOperator.getTextItem().getTextBgAlpha();
    }

    @Override
    public int getTextBgColor() {
        return textOperator.getTextItem().getTextBgColor();
    }

    @Override
    public int getTextColor() {
        return textOperator.getTextItem().getTextColor();
    }

    @Override
    public Layout.Alignment getTextAlignment() {
        return textOperator.getTextItem().getAlignment();
    }

    @Override
    public int getTextSize() {
        return textOperator.getTextItem().getTextSize();
    }

    @Override
    public int getTextStyle() {
        return textOperator.getTextItem().getTextStyle();
    }

    @Override
    public int getTextStrokeColor() {
        return textOperator.getTextItem().getTextStrokeColor();
    }

    @Override
    public float getTextStrokeWidth() {
        // A stroke width of zero is reported as 2, so the panel starts from a visible width and,
        // on confirm, 2 rather than 0 is stored in EditPrefs.
        float width = textOperator.getTextItem().getTextStrokeWidth();
        if (width == 0) {
            width = 2f;
        }
        return width;
    }

    @Override
    public int getTextShadowColor() {
        return textOperator.getTextItem().getTextShadowColor();
    }

    @Override
    public int getTextShadowAngle() {
        return textOperator.getTextItem().getTextShadowAngle();
    }

    @Override
    public int getTextShadowRadius() {
        return textOperator.getTextItem().getTextShadowRadius();
    }

    @Override
    public void selectRectangle() {
        // Each shape selection only changes the skitch operator's draw type; stroke width, color
        // and alpha carry over from earlier settings.
        Analytics.logClick("ImageEdit", "ski_rectangle");
        skitchOperator.setDrawType(DrawType.RECTANGLE);
    }

    @Override
    public void selectCircle() {
        Analytics.logClick("ImageEdit", "ski_circle");
        skitchOperator.setDrawType(DrawType.ELLIPSE);
    }

    @Override
    public void selectLine() {
        Analytics.logClick("ImageEdit", "ski_line");
        skitchOperator.setDrawType(DrawType.LINE);
    }

    @Override
    public void selectArrow() {
        Analytics.logClick("ImageEdit", "ski_arrow");
        skitchOperator.setDrawType(DrawType.ARROW);
    }

    @Override
    public void selectPen() {
        Analytics.logClick("ImageEdit", "ski_pen");
        skitchOperator.setDrawType(DrawType.PEN);
    }

    @Override
    public void selectEraser() {
        Analytics.logClick("ImageEdit", "ski_eraser");
        // The eraser needs the source bitmap, presumably to paint back original pixels, so it is
        // handed over each time the eraser is picked.
        skitchOperator.enableEraser();
        skitchOperator.setSourceBitmap(bitmap);
    }

    @Override
    public void selectMagnify() {
        Analytics.logClick("ImageEdit", "ski_magnify");
        // Selecting magnify hides the badge on its control without animation, then gives the
        // operator the source bitmap it magnifies.
        BadgeManager.getInstance().hide(R.id.ou, false);
        skitchOperator.setDrawType(DrawType.MAGNIFY);
        skitchOperator.setSourceBitmap(bitmap);
    }

    @Override
    public void selectArrowRect() {
        Analytics.logClick("ImageEdit", "ski_arrow_rect");
        // The two arrow-rectangle tools differ only in the DrawType passed to the operator.
        skitchOperator.setDrawType(DrawType.ARROW_RECT);
    }

    @Override
    public void selectArrowBothRect() {
        Analytics.logClick("ImageEdit", "ski_arrow_both_rect");
        skitchOperator.setDrawType(DrawType.ARROW_BOTH_RECT);
    }

    @Override
    public void setTextStyle(int style) {
        textOperator.getTextItem().setTextStyle(style);
    }

    @Override
    public void setTextPanelEnabled(boolean enabled) {
        // Only a TextFragment in the panel container is toggled; with any other panel showing, the
        // call does nothing.
        Fragment fragment = findFragmentById(R.id.f9);
        if (fragment instanceof TextFragment) {
            ((TextFragment) fragment).setPanelEnabled(enabled);
        }
    }

    @Override
    public void onSaveDialogDismissed(boolean dontShowNextTime) {
        // When the user chose not to see the dialog again, clearSaveState removes the ads and
        // hides their container.
        if (dontShowNextTime) {
            clearSaveState();
        }
        // Dropping the reference makes saveOrShowEdit create a fresh dialog next time.
        editSaveDialog = null;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void onTransitionStart(final Transition transition) {
        // The editor view is flagged as animating for the duration of each panel fade.
        // onTransitionEnd and onTransitionCancel both reset it, so an interrupted fade does not
        // leave the flag set.
        binding.editorView.setInAnimating(true);
    }

    @Override
    public void onTransitionPause(final Transition transition) {

    }

    @Override
    public void onTransitionResume(final Transition transition) {

    }

    @Override
    public void onTransitionEnd(final Transition transition) {
        binding.editorView.setInAnimating(false);
    }

    @Override
    public void onTransitionCancel(final Transition transition) {
        binding.editorView.setInAnimating(false);
    }

    @Override
    public void onDrawToolSelected(int checkedId) {
        // Each radio id stores the spot key that getSpotTypeId and getShapeType read back: pb with
        // "s_t_p" and PEN, pa with "s_t_c" and CIRCLE, pc with "s_t_r" and RECTANGLE.
        switch (checkedId) {
            case R.id.pb:
                EditPrefs.setSpotType("s_t_p");
                spotOperator.setDrawType(DrawType.PEN);
                break;
            case R.id.pa:
                EditPrefs.setSpotType("s_t_c");
                spotOperator.setDrawType(DrawType.CIRCLE);
                break;
            case R.id.pc:
                EditPrefs.setSpotType("s_t_r");
                spotOperator.setDrawType(DrawType.RECTANGLE);
                break;
        }
    }

    @Override
    public void onMosaicToolSelected(int checkedId) {
        // Both mosaic modes store their type and re-render the filtered bitmap with update set to
        // false before setting the operator's draw type.
        switch (checkedId) {
            case R.id.js:
                EditPrefs.setMosaicType("m_t_p_d");
                Analytics.logClick("ImageEdit", "mos_show_draw");
                applyMosaicShape(this.getMosaicShape(), this.getMosaicDeep(), false);
                skitchOperator.setDrawType(DrawType.MOSAIC_DRAW);
                break;
            // The eraser is not stored as a mosaic type, so reopening the panel comes back in the
            // last rectangle or freehand mode.
            case R.id.jt:
                Analytics.logClick("ImageEdit", "mos_show_eraser");
                skitchOperator.enableEraser();
                skitchOperator.setSourceBitmap(bitmap);
                break;
            case R.id.ju:
                EditPrefs.setMosaicType("m_t_p");
                Analytics.logClick("ImageEdit", "mos_show_rect");
                applyMosaicShape(this.getMosaicShape(), this.getMosaicDeep(), false);
                skitchOperator.setDrawType(DrawType.MOSAIC_RECT);
                break;
        }
    }

    @Override
    public void showTextDialog(final TextElement skitchText) {
        // The guard stops a second input dialog from stacking when the text item is tapped again
        // while one is open.
        if (!isFragmentShown(TextInputDialog.TAG)) {
            TextInputDialog.newInstance(skitchText.getText(), this).show(getSupportFragmentManager());
        }
    }

    @Override
    public void onTextMove(int tag, final int which) {
        // The tag tells which panel sent the move: j7 moves the skitch operator's selected item
        // and j_ moves the text item; other tags are ignored.
        switch (tag) {
            case R.id.j7:
                skitchOperator.getSelected().move(which);
                break;
            case R.id.j_:
                textOperator.getTextItem().move(which);
                break;
        }
    }

    @Override
    public void onTextDelete() {
        // Deleting text reuses cancel with the text tag, which pops the panel and discards the
        // text in progress.
        cancel(R.id.j_);
        Analytics.logClick("ImageEdit", "text_del");
    }

    @Override
    public void onCopyRequested(int tag) {
        switch (tag) {
            case R.id.j7:
                skitchOperator.getSelected().copy();
                break;
            case R.id.j_:
                textOperator.getTextItem().copy();
                break;
        }
    }

    @Override
    public void onTextOptionChanged(int checkedId, int progress) {
        // Only the text tag applies the progress value; other ids are ignored.
        if (checkedId == R.id.j_) {
            textOperator.getTextItem().applyOption(progress);
        }
    }

    /**
     * 按下画布时通知当前的涂鸦、马赛克或文字面板
     */
    @Override
    public void onInterceptedTouch(MotionEvent event) {
        // Only the first touch of a gesture is forwarded, and only to the mosaic, text or skitch
        // panel; the cast assumes those three extend PanelFragment.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Fragment fragment = findFragmentById(R.id.f9);
            if (fragment instanceof MosaicFragment || fragment instanceof TextFragment || fragment instanceof SkitchFragment) {
                ((PanelFragment) fragment).onCanvasTouchDown();
            }
        }
    }

    @Override
    public void onFragmentResult(final int tag, final Object... result) {
        // A String as the first result under r5 comes from the text input dialog and only updates
        // the text, without leaving the panel. Any other tag, or r5 without a String, pops the
        // panel and confirms the operator that the tag selects.
        if (tag == R.id.r5 && result != null && result[0] instanceof String) {
            textOperator.setText((String) result[0]);
        } else {
            getSupportFragmentManager().popBackStack();
            switch (tag) {
                case R.id.j_:
                    // Text styling is persisted only when the text item has content, so confirming
                    // an empty text leaves the saved defaults unchanged.
                    if (textOperator.hasContent()) {
                        textOperator.apply();
                        EditPrefs.setTextAlpha(getTextAlpha());
                        EditPrefs.setTextColor(getTextColor());
                        EditPrefs.setTextBgAlpha(getTextBgAlpha());
                        EditPrefs.setTextBgColor(getTextBgColor());
                        EditPrefs.setTextSize(getTextSize());
                        EditPrefs.setTextStyle(getTextStyle());
                        EditPrefs.setTextAlignment(getTextAlignment().ordinal());
                        EditPrefs.setTextUnderline(isTextOptionEnabled());
                        EditPrefs.setTextStrokeColor(getTextStrokeColor());
                        EditPrefs.setTextStrokeWidth(getTextStrokeWidth());
                        EditPrefs.setTextShadowColor(getTextShadowColor());
                        EditPrefs.setTextShadowAngle(getTextShadowAngle());
                        EditPrefs.setTextShadowRadius(getTextShadowRadius());
                    }
                    // The used operator is hidden and replaced, so the next text session starts
                    // with a new TextOperator on the same editor view.
                    textOperator.setVisibility(false);
                    textOperator = new TextOperator(binding.editorView);
                    setPanelVisibility(View.VISIBLE);
                    Analytics.logClick("ImageEdit", "cf_text");
                    break;
                // Skitch and mosaic share one SkitchOperator, so both tags apply and reset the
                // same instance; the tag only decides the analytics name.
                case R.id.j7:
                case R.id.j4:
                    skitchOperator.apply();
                    skitchOperator.setVisibility(false);
                    skitchOperator = new SkitchOperator(binding.editorView);
                    setPanelVisibility(View.VISIBLE);
                    Analytics.logClick("ImageEdit", "cf_" + (tag == R.id.j7 ? "skitch" : "mosaic"));
                    break;
                case R.id.j1:
                    cropOperator.apply();
                    cropOperator.setVisibility(false);
                    cropOperator = new CropOperator(binding.editorView);
                    setPanelVisibility(View.VISIBLE);
                    Analytics.logClick("ImageEdit", "cf_crop");
                    break;
                case R.id.j9:
                    stickerOperator.apply();
                    stickerOperator.setVisibility(false);
                    stickerOperator = new StickerOperator(binding.editorView);
                    // The sticker panel hid both the toolbar and the bottom menu when it opened,
                    // so both are restored here, whereas the other panels only hide the toolbar.
                    showPanelTransition(View.VISIBLE, View.VISIBLE);
                    Analytics.logClick("ImageEdit", "cf_sticker");
                    break;
                case R.id.j8:
                    spotOperator.apply();
                    spotOperator.setVisibility(false);
                    spotOperator = new SpotOperator(binding.editorView);
                    setPanelVisibility(View.VISIBLE);
                    Analytics.logClick("ImageEdit", "cf_spot");
                    break;
            }
        }
    }

    @Override
    public boolean canRedo(final int tag) {
        // Tag fa asks the editor view itself, which holds the committed history, while panel tags
        // ask their operator; unknown tags report false.
        switch (tag) {
            case R.id.j7:
            case R.id.j4:
                return skitchOperator.canRedo();
            case R.id.fa:
                return binding.editorView.canRedo();
            case R.id.j9:
                return stickerOperator.canRedo();
            case R.id.j8:
                return spotOperator.canRedo();
            default:
                return false;
        }
    }

    @Override
    public void onUndo(final int tag) {
        switch (tag) {
            case R.id.j7:
            case R.id.j4:
                skitchOperator.undo();
                Analytics.logClick("ImageEdit", "ud_" + (tag == R.id.j7 ? "skitch" : "mosaic"));
                break;
            case R.id.fa:
                binding.editorView.undo();
                Analytics.logClick("ImageEdit", "ud_root");
                break;
            case R.id.j9:
                stickerOperator.undo();
                Analytics.logClick("ImageEdit", "ud_sticker");
                break;
            case R.id.j8:
                spotOperator.undo();
                Analytics.logClick("ImageEdit", "ud_spot");
                break;
        }
    }

    @Override
    public boolean canUndo(final int tag) {
        // Covers the same tags as canRedo; j7 and j4 both query the shared skitch operator, and
        // any other tag stays false.
        boolean ret = false;
        switch (tag) {
            case R.id.j7:
                ret = skitchOperator.canUndo();
                break;
            case R.id.j4:
                ret = skitchOperator.canUndo();
                break;
            case R.id.fa:
                ret = binding.editorView.canUndo();
                break;
            case R.id.j9:
                ret = stickerOperator.canUndo();
                break;
            case R.id.j8:
                ret = spotOperator.canUndo();
                break;
        }
        return ret;
    }

    @Override
    public void redo(final int tag) {
        // Routing matches onUndo, and the analytics event name uses the same tag-to-name mapping
        // with an "rd_" prefix.
        switch (tag) {
            case R.id.j7:
            case R.id.j4:
                skitchOperator.redo();
                Analytics.logClick("ImageEdit", "rd_" + (tag == R.id.j7 ? "skitch" : "mosaic"));
                break;
            case R.id.fa:
                binding.editorView.redo();
                Analytics.logClick("ImageEdit", "rd_root");
                break;
            case R.id.j9:
                stickerOperator.redo();
                Analytics.logClick("ImageEdit", "rd_sticker");
                break;
            case R.id.j8:
                spotOperator.redo();
                Analytics.logClick("ImageEdit", "rd_spot");
                break;
        }
    }

    @Override
    public void cancel(final int tag) {
        // r5 is the text input dialog rather than a back-stack panel, so cancelling it must not
        // pop the panel underneath.
        if (tag != R.id.r5) {
            getSupportFragmentManager().popBackStack();
        }
        switch (tag) {
            case R.id.j7:
            case R.id.j4:
                skitchOperator.setVisibility(false);
                setPanelVisibility(View.VISIBLE);
                Analytics.logClick("ImageEdit", "cc_" + (tag == R.id.j7 ? "skitch" : "mosaic"));
                break;
            case R.id.j1:
                cropOperator.setVisibility(false);
                setPanelVisibility(View.VISIBLE);
                Analytics.logClick("ImageEdit", "cc_crop");
                break;
            case R.id.j_:
                // Text is the only tool whose cancel discards content; the other operators are
                // only hidden and keep their instance, unlike a confirm, which replaces them.
                textOperator.discard();
                textOperator.setVisibility(false);
                setPanelVisibility(View.VISIBLE);
                Analytics.logClick("ImageEdit", "cc_text");
                break;
            case R.id.j9:
                stickerOperator.setVisibility(false);
                // Restores both the toolbar and the bottom menu, matching what showStickerPanel
                // hid.
                showPanelTransition(View.VISIBLE, View.VISIBLE);
                Analytics.logClick("ImageEdit", "cc_sticker");
                break;
            case R.id.j8:
                spotOperator.setVisibility(false);
                setPanelVisibility(View.VISIBLE);
                Analytics.logClick("ImageEdit", "cc_spot");
                break;
        }
    }

    /**
     * 贴纸触发的菜单面板
     */
    @Override
    public void showStickerPanel() {
        // Every panel opener is guarded by a tag lookup, so a repeated tap cannot add a second
        // copy of the same fragment.
        if (!isFragmentShown(StickerFragment.TAG)) {
            Analytics.logClick("ImageEdit", "sticker");
            StickerFragment targetFragment = StickerFragment.newInstance(this);
            showFragment(this, targetFragment, true);
            showPanelTransition(View.GONE, View.GONE);
            // The fragment is registered as the sticker change listener before the operator
            // becomes visible.
            stickerOperator.setStickerChangeListener(targetFragment);
            stickerOperator.setVisibility(true);
        }
    }

    /**
     * 截图选择框触发的菜单面板
     */
    @Override
    public void showCropPanel() {
        if (!isFragmentShown(CropFragment.TAG)) {
            Analytics.logClick("ImageEdit", "crop");
            // The crop panel only hides the toolbar; the bottom menu stays as it was.
            showFragment(this, CropFragment.newInstance(this), true);
            setPanelVisibility(View.GONE);
            cropOperator.setVisibility(true);
        }
    }

    /**
     * 挖孔触发的菜单面板
     */
    @Override
    public void showSpotPanel() {
        if (!isFragmentShown(SpotFragment.TAG)) {
            Analytics.logClick("ImageEdit", "spot");
            // Writes false under "n_scase_f" each time the spot panel opens.
            PreferenceStore.putBooleanPref("n_scase_f", false);
            SpotFragment fragment = SpotFragment.newInstance(this);
            showFragment(this, fragment, true);
            setPanelVisibility(View.GONE);
            spotOperator.setCallback(fragment);
            spotOperator.setVisibility(true);
            // The draw type comes from the stored spot key through getShapeType, so the operator
            // opens in the last tool picked in onDrawToolSelected.
            spotOperator.setDrawType(this.getShapeType());
            spotOperator.setSourceBitmap(bitmap);
        }
    }

    /**
     * 马赛克触发的菜单面板
     */
    @Override
    public void showMosaicPanel() {
        if (!isFragmentShown(MosaicFragment.TAG)) {
            ActivityHelper.prepare(this);
            // Writes false under "n_sk_f_55" each time the mosaic panel opens.
            PreferenceStore.putBooleanPref("n_sk_f_55", false);
            Analytics.logClick("ImageEdit", "mosaic");
            MosaicFragment mosaicFragment = MosaicFragment.newInstance(this);
            showFragment(this, mosaicFragment, true);
            setPanelVisibility(View.GONE);
            skitchOperator.setVisibility(true);
            skitchOperator.setCallback(mosaicFragment);
            // The mosaic panel reuses the skitch operator, so its stroke width, draw type and
            // filtered bitmap are all set again here and replace any skitch settings.
            skitchOperator.setStrokeWidth(Dimens.dp2px(EditPrefs.getMosaicSize()));
            // Only the "m_t_p" type, or an unknown one, gives rectangle mosaic; "m_t_p_d" gives
            // freehand drawing.
            skitchOperator.setDrawType(getMosaicTypeId() == R.id.ju ? DrawType.MOSAIC_RECT : DrawType.MOSAIC_DRAW);
            // Renders the filtered bitmap for the stored shape and depth with update set to false.
            applyMosaicShape(this.getMosaicShape(), this.getMosaicDeep(), false);
        }
    }

    /**
     * 文字编辑方式触发的菜单面板
     */
    @Override
    public void showTextPanel() {
        if (!isFragmentShown(TextFragment.TAG)) {
            // This activity is passed twice to the fragment factory, and it also becomes the
            // operator's draw listener, which routes taps to showTextDialog and moves to
            // onTextMove.
            showFragment(this, TextFragment.newInstance(this, this), true);
            setPanelVisibility(View.GONE);
            textOperator.setTextDrawListener(this);
            textOperator.setVisibility(true);
        }
    }

    public final boolean isFragmentShown(final String tag) {
        // Lookups go through the support fragment manager, so they depend on the tag that
        // showFragment gives each fragment.
        return findFragmentByTag(tag) != null;
    }

    public final Fragment findFragmentById(final int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public final Fragment findFragmentByTag(final String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * 涂鸦触发的菜单面板
     */
    @Override
    public void showSkitchPanel() {
        if (!isFragmentShown(SkitchFragment.TAG)) {
            ActivityHelper.prepare(this);
            Analytics.logClick("ImageEdit", "skitch");
            SkitchFragment skitchFragment = SkitchFragment.newInstance(this, this);
            showFragment(this, skitchFragment, true);
            setPanelVisibility(View.GONE);
            skitchOperator.setCallback(skitchFragment);
            skitchOperator.setVisibility(true);
            // The operator may still hold mosaic settings, so stroke width, color and alpha are
            // reloaded from the stored skitch values.
            skitchOperator.setStrokeWidth(Dimens.dp2px(getSkitchSize()));
            skitchOperator.setDrawColor(getDrawColor());
            skitchOperator.setDrawAlpha(getDrawAlpha());
        }
    }


    /**
     * 切换工具栏的可见性，底部菜单保持不变
     *
     * @param visibility 工具栏可见性
     */
    public final void setPanelVisibility(final int visibility) {
        // Passing -1 leaves the bottom menu as it is, so only the toolbar fades.
        showPanelTransition(visibility, -1);
    }

    /**
     * 显示某一个Fragment
     *
     * @param context        所属Context
     * @param fragment       目标Fragment
     * @param addToBackStack true代表完成替换的同时要把本次替换的信息放入到BackStack中，反之不加入
     */
    public final void showFragment(final Context context, final Fragment fragment, final boolean addToBackStack) {
        // Nothing happens unless the context is this activity type, so a different context adds no
        // fragment.
        if (context instanceof ImageEditActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // Panels are added into the single container f9 under a tag derived from the fragment
            // class; the show*Panel guards look them up by each fragment's TAG constant, so the
            // two have to match.
            fragmentTransaction.add(R.id.f9, fragment, AppUtils.tag(fragment.getClass()));
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }
            // Committing with state loss allowed avoids an exception after the activity state is
            // saved. Running pending transactions at once lets the following findFragmentById and
            // isFragmentShown calls see the new fragment.
            fragmentTransaction.commitAllowingStateLoss();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * 以过渡动画切换工具栏和底部菜单的可见性
     *
     * @param actionVisibility 工具栏可见性
     * @param menuVisibility   底部菜单可见性，-1 表示不变
     */
    public final void showPanelTransition(final int actionVisibility, final int menuVisibility) {
        // beginDelayedTransition has to run before the visibility changes so the Fade captures
        // both the start and end states.
        Transition transition = new Fade();
        transition.addListener(this);
        TransitionManager.beginDelayedTransition(binding.rootLayout, transition);
        // The animating flag is set directly as well as in onTransitionStart, so it is on before
        // the transition callbacks start.
        binding.editorView.setInAnimating(true);
        binding.toolbar.setVisibility(actionVisibility);
        // -1 is the sentinel for leaving the menu container unchanged.
        if (menuVisibility != -1) {
            binding.menuContainer.setVisibility(menuVisibility);
        }
    }

    /**
     * 更新涂鸦操作使用的底图
     *
     * @param bitmap     新的底图
     * @param needUpdate 是否同时刷新预览
     */
    public final void updateBitmap(final Bitmap bitmap, final boolean needUpdate) {
        // The skitch operator is null until initOperators runs, so a bitmap arriving before
        // loading finishes is ignored.
        if (null != skitchOperator) {
            skitchOperator.setSourceBitmap(bitmap);
            // The preview is redrawn only when asked and when the user has not drawn anything yet,
            // using the drawInfo of the loaded source.
            if (!skitchOperator.isEdited() && needUpdate) {
                binding.previewView.showPreview(bitmap, saveRequest.drawInfo);
            }
        }
    }

    @Override
    public void saveEditSettings(final int size, final int quality, final String format, final boolean dontShowAlert) {
        // The chosen size, quality and format become the defaults that saveOrShowEdit uses when
        // the dialog is skipped; dontShowAlert is only logged here.
        EditPrefs.setSaveSize(size);
        EditPrefs.setSaveQuality(quality);
        EditPrefs.setSaveFormat(format);
        HashMap<String, String> map = new HashMap<>();
        map.put("edit_format", format);
        map.put("edit_size", String.valueOf(size));
        map.put("edit_quality", String.valueOf(quality));
        map.put("edit_never_show", String.valueOf(dontShowAlert));
        Analytics.logClickWithParams("ImageEdit", "editSave", map);
        // Saves the loaded source, not a copy made at dialog time, so edits made while the dialog
        // was open are included.
        saveImage(saveRequest, size, quality, format);
    }

    public final void initOperators() {
        // The operators are built only after the editor view has received the image; each one is
        // bound to that view.
        cropOperator = new CropOperator(binding.editorView);
        skitchOperator = new SkitchOperator(binding.editorView);
        textOperator = new TextOperator(binding.editorView);
        stickerOperator = new StickerOperator(binding.editorView);
        spotOperator = new SpotOperator(binding.editorView);
        // From here on, canvas touches reach onInterceptedTouch.
        binding.editorView.setOnInterceptedTouchListener(this);
    }

    /**
     * 执行保存操作，没有存储权限时先申请权限
     *
     * @param sourceRequest 保存的前期信息
     * @param size          输出大小
     * @param quality       保存质量
     * @param format        保存格式
     */
    @SuppressLint("CheckResult")
    public final void saveImage(final EditSource sourceRequest, final int size, final int quality, final String format) {
        // Only write permission is checked. When it is missing, this call requests permissions and
        // does not save, so the user has to start the save again once access is granted.
        final boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            Analytics.logCategoryEvent(getPageName(), "save", "req_permission");
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE)
                    .subscribe((Consumer<Boolean>) granted -> {
                    }, (Consumer<Throwable>) error -> {
                    });
        } else {
            // Before the pipeline starts, the progress notifier gets state 99 with progress 5.
            WindowHelper.apply(this, false);
            progressHandler.update(99, 5, null);
            // Quality and format go into OutputStep at the end of the chain, while size goes into
            // the SaveRequest.
            final OutputConfig configSetting = new OutputConfig(quality, format);

            // The request carries the loaded uri, bitmap, crop, size and draw info and output
            // dimensions, with the size chosen for this save.
            SaveRequest request = new SaveRequest(
                    sourceRequest.uri,
                    sourceRequest.bitmap,
                    size,
                    sourceRequest.cropInfo,
                    sourceRequest.sizeInfo,
                    sourceRequest.drawInfo,
                    sourceRequest.outWidth,
                    sourceRequest.outHeight
            );

            // The steps are applied in this order: ResourceStep, CanvasStep with the activity
            // bitmap and the editor's current crop data, EditorDrawStep with the editor view, then
            // OutputStep.
            ResourceStep resourceOperator = new ResourceStep();
            CanvasStep canvasFirstOperator = new CanvasStep(bitmap, binding.editorView.getCropData());
            EditorDrawStep canvasSecondOperator = new EditorDrawStep(binding.editorView);
            OutputStep settingOperator = new OutputStep(configSetting);

            /*
             * 保存过程中模拟进度的步数
             */
            final int steps = AppUtils.isPremium() ? 2 : 5;
            // Simulated ticks and the real pipeline are combined into one subscription observed on
            // the main thread. Each tick n maps to progress max(5, (n + 1) / steps * 100) with
            // state 102, so premium users with 2 steps see 50 and 100, and other users with 5
            // steps see 20, 40, 60 and so on.
            disposable =
                    d.b.f_2.a(
                            d.b.f_2.a(500L, 100L, TimeUnit.MILLISECONDS)
                                    .fe(steps - 1)
                                    .a((Function<Long, SaveProgress>) aLong ->
                                            new SaveProgress(Math.max(5, (int) ((float) (aLong + 1L) / steps * 100.0F)), 102)),
                            d.b.f_2.vc(request)
                                    .a(resourceOperator)
                                    .a(canvasFirstOperator)
                                    .a(canvasSecondOperator)
                                    .a(settingOperator)
                                    .b(Schedulers.gpa()))
                            .a(AndroidSchedulers.mainThread())
                            .a(result -> progressHandler.update(result.state, result.progress, result.uri),
                                    throwable -> {
                                        // A failure first pushes state 101 with progress 100, then
                                        // shows a toast picked by the cause: no space, permission,
                                        // EditException, or a generic message.
                                        progressHandler.update(101, 100, null);
                                        if (Errors.isNoSpaceError(throwable)) {
                                            Toaster.showText((App.stringOf(R.string.b8k) + ": " + App.stringOf(R.string.b78)));
                                        } else if (Errors.isPermissionError(throwable)) {
                                            Toaster.showText((getString(R.string.b8k) + ": " + getString(R.string.dm)));
                                        } else if (throwable instanceof EditException) {
                                            Toaster.showText(getString(R.string.b7_));
                                        } else {
                                            Toaster.show(R.string.b8k);
                                        }
                                        // Every failure is both reported and logged under the page
                                        // name with a description of the error.
                                        AppUtils.report(throwable);
                                        Analytics.logCategoryEvent(getPageName(), "save", "failed: " + AppUtils.describe(throwable));
                                    },
                                    () -> Analytics.logCategoryEvent(getPageName(), "save", "success"));
            // The interstitial is offered right after the save starts. Only when it is actually
            // shown are the show time stored under "s_l_a_t" and the ad reloaded.
            if (App.isAdReady("s_a_k")) {
                if (App.showAd("s_a_k")) {
                    PreferenceStore.putLongPref("s_l_a_t", System.currentTimeMillis());
                    App.reloadAd("s_a_k");
                }
            }
        }
    }

    /**
     * 异步加载截图图片，完成后初始化各编辑操作
     *
     * @param loadRequest 加载请求
     */
    @SuppressLint("CheckResult")
    public final void loadSourceImage(LoadRequest loadRequest) {
        // The loader's pre-step runs before the loader itself, and the result is handled on the
        // main thread.
        ImageLoadStep function = new ImageLoadStep();
        d.b.m.vc(loadRequest)
                .a(function.createPreStep())
                .a(function)
                .a(AndroidSchedulers.mainThread())
                .a(imageRequest -> {
                    // bitmap and saveRequest are set before initOperators, because the operators
                    // and later saves read them.
                    bitmap = imageRequest.bitmap;
                    saveRequest = imageRequest;
                    binding.getState().setLoaded(true);
                    binding.editorView.setImage(imageRequest.bitmap, imageRequest.cropInfo, imageRequest.drawInfo);
                    // Operators are created only on success; after a failed load the operator
                    // fields stay null.
                    initOperators();
                }, error -> {
                    // On failure the state is marked both loaded and failed, so the layout can
                    // leave its loading state and show the error.
                    Toaster.showText(getString(R.string.b6v));
                    EditState state = binding.getState();
                    state.setLoaded(true);
                    state.setFailed(true);
                    Analytics.logCommon("load_failed", AppUtils.describe(error));
                });
    }

    /**
     * 从启动Intent中获取截图的Uri，并记录页面名称
     *
     * @param intent 启动该Activity的Intent信息
     * @return 截图的Uri
     */
    public final Uri parseIntentUri(final Intent intent) {
        // A null intent yields a null Uri and leaves pageName unset; onCreate then finishes the
        // activity.
        Uri uri = null;
        if (null != intent) {
            // A share takes the Uri from EXTRA_STREAM and adds "/share" to the page name, an edit
            // takes the intent data and adds "/edit", and any other launch reads the "i_p" extra
            // under the base name.
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                pageName = super.getPageName() + "/share";
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            } else if (Intent.ACTION_EDIT.equals(intent.getAction())) {
                pageName = super.getPageName() + "/edit";
                uri = intent.getData();
            } else {
                pageName = super.getPageName();
                uri = intent.getParcelableExtra("i_p");
            }
        }
        return uri;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the save action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.d, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.f7) {
            // Saving starts only when the presenter state is not busy and an image has loaded;
            // otherwise the load-failed message is shown. The click is consumed in both cases.
            if (!binding.getState().busy.get() &&
                    saveRequest != null) {
                Analytics.logClick("ImageEdit", "save");
                saveOrShowEdit(saveRequest);
            } else {
                Toaster.showText(getString(R.string.b6v));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOrientationChanged(final int orientation) {
        // The text input dialog is dismissed first so it cannot deliver a result to a panel that
        // is about to close.
        Fragment alertFragment = findFragmentByTag(TextInputDialog.TAG);
        if (alertFragment instanceof TextInputDialog) {
            ((TextInputDialog) alertFragment).dismissAllowingStateLoss();
        }
        // Pops one back stack entry, which closes the open panel if there is one.
        getSupportFragmentManager().popBackStack();
        // Each operator is null-checked because the orientation can change before loading
        // finishes. Text is discarded and every other operator is only hidden.
        if (null != textOperator) {
            textOperator.discard();
            textOperator.setVisibility(false);
        }
        if (null != cropOperator) {
            cropOperator.setVisibility(false);
        }
        if (null != skitchOperator) {
            skitchOperator.setVisibility(false);
        }
        if (null != stickerOperator) {
            stickerOperator.setVisibility(false);
        }
        if (null != spotOperator) {
            spotOperator.setVisibility(false);
        }
        // Restores the toolbar while the bottom menu keeps its current visibility.
        setPanelVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The ads are torn down before the progress notifier disconnects and before the base class
        // runs its own teardown.
        clearSaveState();
        if (null != progressHandler) {
            progressHandler.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveCancelled() {
        // Disposing stops the simulated ticks and the pipeline result from reaching the notifier;
        // before any save, the field is null and nothing happens.
        if (null != disposable) {
            disposable.dispose();
        }
    }

    public final void clearSaveState() {
        // Destroys the banner under TAG and the interstitial under "s_a_k", then empties and hides
        // the ad container.
        App.destroyBanner(TAG);
        App.destroyAd("s_a_k");
        binding.adContainer.removeAllViews();
        binding.adContainer.setVisibility(View.GONE);
    }

    /**
     * 根据保存的挖孔方式返回对应的绘制类型
     *
     * @return 挖孔方式
     */
    public final DrawType getShapeType() {
        // Maps the stored spot key to a draw type; an unknown or missing key falls back to CIRCLE,
        // matching the default in getSpotTypeId.
        switch (EditPrefs.getSpotType()) {
            case "s_t_c":
                return DrawType.CIRCLE;
            case "s_t_r":
                return DrawType.RECTANGLE;
            case "s_t_p":
                return DrawType.PEN;
            default:
                return DrawType.CIRCLE;
        }
    }

    /**
     * 需要时先显示保存设置对话框，否则按已保存的设置直接保存
     *
     * @param request 待保存的图片信息
     */
    public final void saveOrShowEdit(final EditSource request) {
        // The "edit_save" key decides whether the options dialog is shown; when it is skipped, the
        // stored size, quality and format are used directly.
        if (SaveOptionsDialog.shouldShow("edit_save")) {
            // The dialog is reused while it exists, and the isShowing check stops a second show
            // call when the save button is pressed again.
            if (null == editSaveDialog) {
                editSaveDialog = new SaveOptionsDialog(this, "edit_save", getSupportFragmentManager(), this);
            }
            if (!editSaveDialog.isShowing()) {
                editSaveDialog.show();
            }
        } else {
            saveImage(request, EditPrefs.getSaveSize(), EditPrefs.getSaveQuality(), EditPrefs.getSaveFormat());
        }
    }

}
