/*
 * Runs the image stitching editor: it decodes the picked images into a list where images and
 * dividers alternate, forwards the edit buttons to the view, saves the stitched result and runs
 * auto-stitch. Each of the three background jobs is kept in its own subscription field. A new run
 * replaces the old one after calling a() on it, and detach releases all of them. With several
 * images, a SaveNotifier registered in the constructor receives save progress; with a single
 * image, results go straight back through the view.
 */
package app.capture.presenter;

import android.net.Uri;
import android.view.View;

import util.AppLogger;

import app.bitmap.BitmapSaver;
import app.bitmap.BitmapStitcher;
import app.bitmap.ExifOrientationLoader;
import app.bitmap.IdentityStep;
import bitmap.PageBitmapLoader;
import app.bitmap.PageBoundaryAdjuster;
import core.Analytics;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.editor.settings.RadiusSettings;
import app.imageedit.BindingActivity;
import app.media.save.SaveNotifier;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.QBadgeView;

import stitch.DividerItem;
import stitch.ExportSettings;
import stitch.ImageItem;
import stitch.SaveProgress;
import stitch.StitchItem;

import ui.StitchEditView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class StitchEditPresenter extends BasePresenter<StitchEditView, RadiusSettings> implements SaveNotifier.StopCallback {

    /**
     * Chooses where save results go: view.returnResult when true, the SaveNotifier when false.
     * loader stays null when this is true.
     */
    public final boolean singleImage;
    public oh.b_2 saveSubscription;
    public oh.b_2 autoStitchSubscription;
    public oh.b_2 decodeSubscription;
    /**
     * Registered in the constructor and unregistered in detach; it exists only when singleImage is
     * false.
     */
    public SaveNotifier loader;

    public StitchEditPresenter(StitchEditView view, boolean singleImage) {
        super(view, new RadiusSettings());
        this.singleImage = singleImage;
        if (!singleImage) {
            loader = new SaveNotifier(this);
            loader.register();
        }
    }

    public void decodeImages(List<Uri> uris, View sourceView) {
        // A null or empty list returns early and leaves any earlier decode untouched.
        if (uris == null || uris.isEmpty()) {
            return;
        }

        // Filled one item at a time by the chain's item handler, then passed whole to
        // onDecodeSuccess when decoding completes.
        final List<ImageItem> result = new ArrayList<>();

        if (decodeSubscription != null) {
            decodeSubscription.a();
        }

        AppLogger.info("StitchEdit", "start decode, count: %s", uris.size());
        decodeSubscription = lh.e_2.D(uris)
                .K(di.a_2.b())
                .I(new ExifOrientationLoader())
                .K(nh.a_2.a())
                .w(this::onDecodeStarted)
                .O(item -> result.add(new ImageItem(sourceView, item.uri, item.width, item.height)),
                        this::onDecodeError,
                        () -> onDecodeSuccess(result));
    }

    public final void onDecodeStarted(oh.b_2 disposable) {
        view.showLoading();
    }

    public final void onDecodeError(Throwable e) {
        AppLogger.error("StitchEdit", e, "load failed");
        view.showError();
    }

    /**
     * Puts a divider between each pair of images, passing the divider's own position in the list.
     * For three images the list is image, Divider(1), image, Divider(3), image.
     */
    public final void onDecodeSuccess(List<ImageItem> items) {
        final List<StitchItem> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            result.add(items.get(i));
            if (i < items.size() - 1) {
                result.add(new DividerItem(i * 2 + 1));
            }
        }
        AppLogger.info("StitchEdit", "decode success");
        view.showItems(result);
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.image_cut) {
            // The clicked view's tag carries the integer forwarded to the view. Clicks without an
            // Integer tag are ignored.
            if (v.getTag() instanceof Integer) {
                view.startCut((int) v.getTag());
            }
        } else if (id == R.id.image_cancel_cut) {
            if (v.getTag() instanceof Integer) {
                view.cancelCut((int) v.getTag());
            }
        } else if (id == R.id.image_confirm_cut) {
            if (v.getTag() instanceof Integer) {
                view.confirmCut((int) v.getTag());
            }
        } else if (id == R.id.image_undo) {
            if (v.getTag() instanceof Integer) {
                view.undo((int) v.getTag());
            }
        } else if (id == R.id.stitch_move) {
            view.startMove();
        } else if (id == R.id.stitch_add) {
            view.addStitch();
        } else if (id == R.id.stitch_direction) {
            view.toggleDirection();
        } else if (id == R.id.stitch_auto) {
            view.startAutoStitch();
        } else if (v.getParent() instanceof QBadgeView.BadgeContainer) {
            onClick((View) v.getParent());
        }
    }

    public void saveStitch(BindingActivity bindActivity, List<StitchItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Dividers are dropped; only image items are stitched and saved.
        final List<ImageItem> legalItems = new ArrayList<>();
        for (StitchItem item : items) {
            if (item instanceof ImageItem) {
                legalItems.add(((ImageItem) item));
            }
        }

        if (legalItems.isEmpty()) {
            return;
        }

        // With several images the save screen opens first. With a single image the only feedback
        // is view.showLoading from onSaveProgress.
        if (!singleImage) {
            NavUtil.openSaveActivity(bindActivity, true);
        }
        AppLogger.info("StitchEdit", "start save, count: %s", legalItems.size());
        // Each image adds 10 steps of simulated progress. With 3 images maxProgress is 30, so
        // accept 0 gives max(5, 3) = 5 and accept 14 gives 15 / 30 * 100 = 50.
        final int maxProgress = legalItems.size() * 10;
        // Simulated progress (type 102) shown while the real save is running
        final lh.e_2<SaveProgress> releasedIntervalSource = lh.e_2.E(500, 100, TimeUnit.MILLISECONDS)
                .S(maxProgress - 1)
                .I(accept -> new SaveProgress(
                        Math.max(5, (int) (((float) (accept + 1)) / maxProgress * 100.0f)),
                        102));
        // Loading and stitching both use the current model radius. Quality and format for export
        // are read from ConfigUtil when the save starts.
        final lh.e_2<SaveProgress> sourceSave = lh.e_2.D(legalItems)
                .I(new PageBitmapLoader(model.radius.get()))
                .U()
                .i(new IdentityStep<>())
                .i(new BitmapStitcher(model.radius.get()))
                .i(new BitmapSaver(new ExportSettings(ConfigUtil.getImageQuality(), ConfigUtil.getImageFormat())))
                .n()
                .R(di.a_2.b());

        if (saveSubscription != null) {
            saveSubscription.a();
        }
        // Type 110 marks the finished save
        saveSubscription = lh.e_2.J(releasedIntervalSource, sourceSave)
                .T(item -> item.type == 110)
                .K(nh.a_2.a())
                .v(this::onSaveProgress)
                .H()
                .a(type -> onSaveSuccess(bindActivity, type),
                        this::onSaveError);
        if (!singleImage) {
            view.showSaving();
        }
    }

    /**
     * A single image shows loading on every item. Otherwise type, progress and result are passed
     * on to the notifier.
     */
    public final void onSaveProgress(SaveProgress item) {
        if (singleImage) {
            view.showLoading();
        } else {
            loader.sendSingle(item.type, item.progress, item.result, null);
        }
    }

    public final void onSaveSuccess(BindingActivity bindActivity, SaveProgress action) {
        if (singleImage) {
            view.returnResult(action.result);
        } else {
            loader.sendSingle(action.type, action.progress, action.result, null);
        }
        AppLogger.info("StitchEdit", "save success");
        Analytics.logCategoryEvent(bindActivity.getScreenName(), "save", "success");
    }

    /**
     * A single image returns a null result. Otherwise the notifier gets code 101 with progress 100
     * and the error.
     */
    public final void onSaveError(Throwable e) {
        if (singleImage) {
            view.returnResult(null);
        } else {
            loader.sendSingle(101, 100, null, e);
        }
        AppLogger.error("StitchEdit", e, "save failed");
        Analytics.logCategoryEvent("StitchEdit", "save", "failed");
    }

    public void autoStitch(List<StitchItem> items) {
        if (autoStitchSubscription != null && !autoStitchSubscription.f()) {
            return;
        }

        if (items == null || items.isEmpty()) {
            return;
        }

        final List<ImageItem> legalItems = new ArrayList<>();
        for (StitchItem item : items) {
            if (item instanceof ImageItem) {
                legalItems.add(((ImageItem) item));
            }
        }

        if (legalItems.isEmpty()) {
            return;
        }

        // The progress added per image after the first, for example 25 for five images and 50 for
        // three. With one image, 100f / 0 is Infinity, and the int cast gives Integer.MAX_VALUE.
        final int step = ((int) Math.floor(100f / (legalItems.size() - 1)));
        final ImageItem firstSource = legalItems.get(0);
        if (autoStitchSubscription != null) {
            autoStitchSubscription.a();
        }
        // This flag is shared with PageBoundaryAdjuster. The same stop action is passed to two
        // chain calls, and both set the flag to false.
        final AtomicBoolean isAlive = new AtomicBoolean(true);
        final qh.a_2 stopAction = () -> onAutoStitchStopped(isAlive);
        AppLogger.info("StitchEdit", "start auto stitch, count: %s", legalItems.size());
        autoStitchSubscription = lh.e_2.D(legalItems)
                .M(new PageBoundaryAdjuster(model.radius.get(), isAlive))
                .R(di.a_2.b())
                .K(nh.a_2.a())
                .w(this::onAutoStitchStarted)
                .r(stopAction)
                .s(stopAction)
                .O(item -> onAutoStitchProgress(firstSource, step, item),
                        this::onAutoStitchError,
                        this::onAutoStitchSuccess);
    }

    public final void onAutoStitchStarted(oh.b_2 disposable) {
        view.setProgress(0, 0);
    }

    /**
     * The first image is matched by identity and adds no progress; each later image adds one step.
     * A first argument of 0 equals View.VISIBLE.
     */
    public final void onAutoStitchProgress(ImageItem firstSource, int step, ImageItem frameData) {
        if (frameData != firstSource) {
            view.setProgress(0, step);
        }
    }

    public final void onAutoStitchError(Throwable e) {
        view.finishAutoStitch(e);
    }

    public final void onAutoStitchSuccess() {
        AppLogger.info("StitchEdit", "auto stitch success");
        view.finishAutoStitch(null);
    }

    /**
     * Sets the shared flag to false, then hides the progress and sets it to 100.
     */
    public final void onAutoStitchStopped(AtomicBoolean isAlive) {
        isAlive.set(false);
        view.setProgress(View.GONE, 100);
    }

    public void stopAutoStitch() {
        if (autoStitchSubscription != null) {
            autoStitchSubscription.a();
        }
    }

    @Override
    public void onStop() {
        if (saveSubscription != null) {
            saveSubscription.a();
        }
    }

    @Override
    public void detach() {
        if (decodeSubscription != null) {
            decodeSubscription.a();
        }
        if (saveSubscription != null) {
            saveSubscription.a();
        }
        if (autoStitchSubscription != null) {
            autoStitchSubscription.a();
        }
        if (loader != null) {
            loader.unregister();
        }
        super.detach();
    }
}
