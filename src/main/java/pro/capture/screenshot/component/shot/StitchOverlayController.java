/*
 * Keeps the stitching overlay on screen: a control bar at the bottom and a preview strip at top
 * right, both added straight to the WindowManager, plus a full-screen guide window while the
 * "n_s_c" preference is still true. addImage attaches the windows on first use and records each
 * captured uri both in imageUris and in the strip. Removals from the strip come back through
 * onItemRemoved, so both lists stay in step, and scrolling is enabled only with two or more
 * images. The PanelView methods log click events and run stop, done, direction, mode menu, add and
 * close. Closing removes the windows and then calls Callbacks.onClose.
 */
package pro.capture.screenshot.component.shot;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.StitchPreviewPresenter;
import app.core.Analytics;
import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.service.GlobalActionService;
import app.resources.GlideAccess;
import app.util.AppConfigUtils;
import app.util.DeviceUtils;
import app.util.DisplayUtils;
import app.util.Log;
import app.util.PreferenceStore;
import app.util.StringUtils;
import app.widget2.SelectionPopupWindow;

import androidx.databinding.DataBindingUtil;

import app.editor.settings.ScrollSettings;

import photo.editor.ui.PanelView;

import java.util.ArrayList;

import pro.capture.screenshot.databinding.ViewScreenshotStitchControlBinding;
import pro.capture.screenshot.databinding.ViewScreenshotStitchNewbieBinding;
import pro.capture.screenshot.databinding.ViewScreenshotStitchPreviewBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class StitchOverlayController implements PanelView, ScreenshotStitchRecyclerView.RemoveListener, SelectionPopupWindow.SelectionListener {
    public final Context context;
    public final WindowManager windowManager;

    /**
     * Uris in the order they were added; attachViews clears it when it attaches the windows.
     */
    public final ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Built on first use in collapsePanel; the three labels give menu indexes 0, 1 and 2, and
     * index 2 is the only one needsUnlock can lock.
     */
    public final Lazy<SelectionPopupWindow> scrollModeMenu = LazyKt.lazy(new Function0<SelectionPopupWindow>() {
        @Override
        public SelectionPopupWindow invoke() {
            return new SelectionPopupWindow(
                    new ContextThemeWrapper(context, R.style.AppTheme_Dark),
                    new String[]{StringUtils.getResString(R.string.scroll_manual), StringUtils.getResString(R.string.scroll_half_auto), StringUtils.getResString(R.string.scroll_full_auto)},
                    StitchOverlayController.this
            );
        }
    });

    public final ViewScreenshotStitchControlBinding controlBinding;
    public final ViewScreenshotStitchPreviewBinding previewBinding;
    public ViewScreenshotStitchNewbieBinding newbieBinding;

    public final Callbacks callbacks;

    /**
     * True from a completed attachViews until the next removeViews; it guards against adding the
     * windows twice and against removing windows that are not there.
     */
    public boolean attached;

    public StitchOverlayController(Context context, Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        ScrollSettings stitchViewModel = new ScrollSettings();
        StitchPreviewPresenter presenter = new StitchPreviewPresenter(this);
        // Inflated with no parent because each root is later added as its own window.
        controlBinding = (ViewScreenshotStitchControlBinding) DataBindingUtil.inflate(inflater, R.layout.view_screenshot_stitch_control, null, false);
        previewBinding = (ViewScreenshotStitchPreviewBinding) DataBindingUtil.inflate(inflater, R.layout.view_screenshot_stitch_preview, null, false);
        previewBinding.recyclerView.setOnRemoveListener(this);
        controlBinding.setPrimaryAction(presenter);
        controlBinding.setModel(stitchViewModel);
        // The preference defaults to true, so the guide is inflated on every construction until
        // hidePanel stores false.
        if (PreferenceStore.getBooleanPref("n_s_c", true)) {
            newbieBinding = (ViewScreenshotStitchNewbieBinding) DataBindingUtil.inflate(inflater, R.layout.view_screenshot_stitch_newbie, null, false);
            newbieBinding.setListener(presenter);
        }
    }

    private void removeViews() {
        if (attached) {
            // Each removal has its own try, so a failure on the control window still lets the
            // preview window be removed.
            try {
                windowManager.removeViewImmediate(controlBinding.getRoot());
            } catch (Exception e) {
                Log.errorWithStack("ScreenStitchPrev", e, "remove control failed");
            }
            try {
                windowManager.removeViewImmediate(previewBinding.getRoot());
            } catch (Exception e) {
                Log.errorWithStack("ScreenStitchPrev", e, "remove list preview failed");
            }
        }
        attached = false;
    }

    @Override
    public void togglePanel() {
        Analytics.logCategoryEvent("ScreenStitchPrev", "click", "stopScroll");
        callbacks.onStopScroll();
    }

    @Override
    public void showPanel() {
        Log.logInfo("ScreenStitchPrev", "done stitch");
        Analytics.logCategoryEvent("ScreenStitchPrev", "click", "done");
        // Two or more images open the stitch editor with the current unit size, and exactly one
        // opens the plain editor. With none, nothing opens, but the overlay still closes.
        if (imageUris.size() > 1) {
            NavUtil.openStitchEdit(context, imageUris, false, controlBinding.getModel().getUnitSize());
        } else if (imageUris.size() > 0) {
            NavUtil.openEditor(context, imageUris.get(0));
        }
        removeViews();
        callbacks.onClose();
    }

    @Override
    public void hidePanel() {
        try {
            // If the guide was never inflated or was already dismissed, newbieBinding is null, and
            // the resulting exception is swallowed here like any removal failure.
            windowManager.removeViewImmediate(newbieBinding.getRoot());
        } catch (Exception ignored) {
        }
        newbieBinding = null;
        PreferenceStore.putBooleanPref("n_s_c", Boolean.FALSE);
    }

    @Override
    public void refreshPanel() {
        Analytics.logCategoryEvent("ScreenStitchPrev", "click", "stitchDirection");
        ScrollSettings dataModel = controlBinding.getModel();
        // Toggles between two values: 0 becomes 1, and 1 or any other non-zero value becomes 0.
        dataModel.setScrollUnit(dataModel.getUnitSize() == 0 ? 1 : 0);
        Log.logInfo("ScreenStitchPrev", "set scroll direction: %s", dataModel.getUnitSize());
    }

    @Override
    public void collapsePanel() {
        Analytics.logCategoryEvent("ScreenStitchPrev", "click", "scrollMode");
        int[] loc = new int[2];
        // loc[1] is the bar's top edge on screen and becomes the menu's vertical offset, so the
        // menu lines up with the bar.
        controlBinding.getRoot().getLocationOnScreen(loc);
        scrollModeMenu.getValue().setVerticalOffset(loc[1]);
        scrollModeMenu.getValue().showAt(controlBinding.mContainer);
    }

    @Override
    public void expandPanel() {
        Log.logInfo("ScreenStitchPrev", "add stitch");
        Analytics.logCategoryEvent("ScreenStitchPrev", "click", "add");
        // A non-zero mode with the accessibility service off returns before onStartScroll, so no
        // scroll starts on this tap.
        int scrollMode = controlBinding.getModel().getScrollIndex();
        // any mode other than manual scrolling needs the accessibility service
        if (scrollMode != 0 && !GlobalActionService.ServiceLauncher.isAccessibilityEnabled(context)) {
            Log.logInfo("ScreenStitchPrev", "request accessibility permission");
            NavUtil.requestAccessPermission(context);
            return;
        }
        callbacks.onStartScroll(scrollMode);
    }

    @Override
    public void onPanelTouch() {
        Analytics.logCategoryEvent("ScreenStitchPrev", "click", "close");
        Log.logInfo("ScreenStitchPrev", "close stitch");
        removeViews();
        callbacks.onClose();
    }

    public void showViews() {
        controlBinding.getRoot().setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the window's size; the strip shows only once there is
        // at least one image.
        previewBinding.getRoot().setVisibility(imageUris.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The windows stay attached and only their content is hidden, so showViews can bring them back
     * without re-adding them.
     */
    public void hideViews() {
        controlBinding.getRoot().setVisibility(View.INVISIBLE);
        previewBinding.getRoot().setVisibility(View.INVISIBLE);
    }

    public final boolean needsUnlock(int which) {
        // Locks only index 2, and only while AppConfigUtils.isNetworkReady() is false.
        return !AppConfigUtils.isNetworkReady() && which == 2;
    }

    @Override
    public boolean isItemLocked(SelectionPopupWindow popupWindow, int index) {
        return needsUnlock(index);
    }

    @Override
    public boolean isItemChecked(SelectionPopupWindow popupWindow, int index) {
        // The check mark follows the mode stored in ConfigUtil, not the model's current value.
        return ConfigUtil.getStitchScrollMode() == index;
    }

    @Override
    public void onItemChosen(SelectionPopupWindow popupView, int which) {
        // A locked choice opens the purchase screen and closes the overlay. A non-zero choice
        // without the accessibility service requests it and returns before setting anything or
        // logging. Otherwise the index goes to the model.
        boolean needsUnlock = needsUnlock(which);
        if (needsUnlock) {
            NavUtil.openPurchase(context);
            onPanelTouch();
        } else {
            if (which != 0 && !GlobalActionService.ServiceLauncher.isAccessibilityEnabled(context)) {
                Log.logInfo("ScreenStitchPrev", "request accessibility permission");
                NavUtil.requestAccessPermission(context);
                return;
            }
            controlBinding.getModel().setScrollSpeed(which);
        }
        Log.logInfo("ScreenStitchPrev", "set scroll mode: %s, need unlock: %s", which, needsUnlock);
    }

    @Override
    public void onItemRemoved(Uri uri) {
        // Removes the first equal uri, then re-derives whether scrolling is allowed; e.g. dropping
        // from 2 images to 1 disables it.
        imageUris.remove(uri);
        controlBinding.getModel().setScrollEnabled(imageUris.size() > 1);
    }

    public void addImage(Uri uri) {
        // Attaching comes first because on the first call attachViews clears imageUris, so a uri
        // added before it would be lost.
        attachViews();
        // A null uri still attaches the windows and refreshes the scroll flag, but adds no item.
        if (uri != null) {
            imageUris.add(uri);
            previewBinding.recyclerView.addItem(uri);
        }
        controlBinding.getModel().setScrollEnabled(imageUris.size() > 1);
    }

    public boolean canAddMore() {
        // The cap comes from AppMiscUtil.getMaxSelectionCount(). At the cap this returns false.
        return imageUris.size() < AppMiscUtil.getMaxSelectionCount();
    }

    public final void attachViews() {
        if (!attached) {
            WindowManager.LayoutParams previewParams = new WindowManager.LayoutParams();
            previewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            previewParams.height = DisplayUtils.dpToPx(80.0F);
            previewParams.type = DeviceUtils.getOverlayWindowType();
            // NOT_TOUCH_MODAL lets touches outside the window reach whatever lies beneath it, and
            // NOT_FOCUSABLE keeps key input away from it.
            previewParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            previewParams.format = PixelFormat.TRANSLUCENT;
            previewParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // The same 12dp inset from both the top and the right edge.
            previewParams.y = previewParams.x = DisplayUtils.dpToPx(12.0F);
            windowManager.addView(previewBinding.getRoot(), previewParams);

            WindowManager.LayoutParams controlParams = new WindowManager.LayoutParams();
            controlParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            controlParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            controlParams.type = DeviceUtils.getOverlayWindowType();
            controlParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            controlParams.format = PixelFormat.TRANSLUCENT;
            controlParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // The bar sits 48dp above the bottom edge, centered.
            controlParams.y = DisplayUtils.dpToPx(48.0F);
            windowManager.addView(controlBinding.getRoot(), controlParams);

            controlBinding.getModel().notifyPropertyChanged(11);
            // Set only after both addView calls return, so if either throws the controller stays
            // detached.
            attached = true;
            imageUris.clear();

            if (newbieBinding != null) {
                // A full-screen guide anchored top left; unlike the other two windows it has no
                // FLAG_FULLSCREEN.
                WindowManager.LayoutParams showParams = new WindowManager.LayoutParams();
                showParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                showParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                showParams.type = DeviceUtils.getOverlayWindowType();
                showParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                showParams.format = PixelFormat.TRANSLUCENT;
                showParams.gravity = Gravity.TOP | Gravity.LEFT;
                windowManager.addView(newbieBinding.getRoot(), showParams);
                GlideAccess.with(context).load(R.drawable.ic_stitch_newbie).into(newbieBinding.imageView);
            }

            Analytics.logPageView("ScreenStitchPrev");
        }
    }

    public void clearImages() {
        imageUris.clear();
        previewBinding.recyclerView.clearItems();
    }

    public void hide() {
        // Removes the windows without calling onClose, unlike the done and close paths.
        removeViews();
    }

    /**
     * Host hooks: onClose runs after the windows are removed, onStartScroll gets the chosen scroll
     * index once the permission check passes, and onStopScroll runs on the stop control.
     */
    public interface Callbacks {
        void onClose();

        void onStartScroll(int scrollMode);

        void onStopScroll();
    }
}
