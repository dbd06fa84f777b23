/*
 * Runs the image stitching editor: it decodes the picked images into a list where images and
 * dividers alternate, forwards the edit buttons to the view, saves the stitched result and runs
 * auto-stitch. Each of the three background jobs is kept in its own subscription field. A new run
 * replaces the old one after calling dispose() on it, and detach releases all of them. With several
 * images, a SaveNotifier registered in the constructor receives save progress; with a single
 * image, results go straight back through the view.
 */
package app.capture.presenter;

import android.net.Uri;
import android.view.View;

import app.util.Log;

import app.bitmap.BitmapSaver;
import app.bitmap.BitmapStitcher;
import app.bitmap.ExifOrientationLoader;
import app.bitmap.IdentityStep;
import app.export.ThumbnailGenerator;
import app.bitmap.PageBoundaryAdjuster;
import app.core.Analytics;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.editor.settings.RadiusSettings;
import app.imageedit.BindingActivity;
import app.media.save.SaveNotifier;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.QBadgeView;

import app.capture2.CountingStitch;
import app.capture2.ImageCrop;
import app.capture2.StitchBase;
import app.capture2.StitchSession;
import app.capture2.TextStyle;

import app.stitch.StitchEditView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class StitchEditPresenter extends BasePresenter<StitchEditView, RadiusSettings> implements SaveNotifier.StopCallback {

    /**
     * Chooses where save results go: view.returnResult when true, the SaveNotifier when false.
     * loader stays null when this is true.
     */
    public final boolean singleImage;
    public Disposable saveSubscription;
    public Disposable autoStitchSubscription;
    public Disposable decodeSubscription;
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
        final List<StitchSession> result = new ArrayList<>();

        if (decodeSubscription != null) {
            decodeSubscription.dispose();
        }

        Log.logInfo("StitchEdit", "start decode, count: %s", uris.size());
        decodeSubscription = Observable.fromIterable(uris)
                .observeOn(Schedulers.io())
                .map(new ExifOrientationLoader())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onDecodeStarted)
                .subscribe(item -> result.add(new StitchSession(sourceView, item.uri, item.width, item.height)),
                        this::onDecodeError,
                        () -> onDecodeSuccess(result));
    }

    public final void onDecodeStarted(Disposable disposable) {
        host.onLoadStarted();
    }

    public final void onDecodeError(Throwable e) {
        Log.errorWithStack("StitchEdit", e, "load failed");
        host.onLoadFailed();
    }

    /**
     * Puts a divider between each pair of images, passing the divider's own position in the list.
     * For three images the list is image, Divider(1), image, Divider(3), image.
     */
    public final void onDecodeSuccess(List<StitchSession> items) {
        final List<StitchBase> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            result.add(items.get(i));
            if (i < items.size() - 1) {
                result.add(new CountingStitch(i * 2 + 1));
            }
        }
        Log.logInfo("StitchEdit", "decode success");
        host.onImagesAdded(result);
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
                host.onCut((int) v.getTag());
            }
        } else if (id == R.id.image_cancel_cut) {
            if (v.getTag() instanceof Integer) {
                host.clearCut((int) v.getTag());
            }
        } else if (id == R.id.image_confirm_cut) {
            if (v.getTag() instanceof Integer) {
                host.doCut((int) v.getTag());
            }
        } else if (id == R.id.image_undo) {
            if (v.getTag() instanceof Integer) {
                host.onUndoClick((int) v.getTag());
            }
        } else if (id == R.id.stitch_move) {
            host.onSortClick();
        } else if (id == R.id.stitch_add) {
            host.onAddClick();
        } else if (id == R.id.stitch_direction) {
            host.onDirectionClick();
        } else if (id == R.id.stitch_auto) {
            host.onAutoStitchClick();
        } else if (v.getParent() instanceof QBadgeView.BadgeContainer) {
            onClick((View) v.getParent());
        }
    }

    public void saveStitch(BindingActivity bindActivity, List<StitchBase> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Dividers are dropped; only image items are stitched and saved.
        final List<StitchSession> legalItems = new ArrayList<>();
        for (StitchBase item : items) {
            if (item instanceof StitchSession) {
                legalItems.add(((StitchSession) item));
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
        Log.logInfo("StitchEdit", "start save, count: %s", legalItems.size());
        // Each image adds 10 steps of simulated progress. With 3 images maxProgress is 30, so
        // accept 0 gives max(5, 3) = 5 and accept 14 gives 15 / 30 * 100 = 50.
        final int maxProgress = legalItems.size() * 10;
        // Simulated progress (type 102) shown while the real save is running
        final Observable<ImageCrop> releasedIntervalSource = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                .take(maxProgress - 1)
                .map(accept -> new ImageCrop(
                        Math.max(5, (int) (((float) (accept + 1)) / maxProgress * 100.0f)),
                        102));
        // Loading and stitching both use the current model radius. Quality and format for export
        // are read from ConfigUtil when the save starts.
        final Observable<ImageCrop> sourceSave = Observable.fromIterable(legalItems)
                .map(new ThumbnailGenerator(model.radius.get()))
                .toList()
                .map(new IdentityStep<>())
                .map(new BitmapStitcher(model.radius.get()))
                .map(new BitmapSaver(new TextStyle(ConfigUtil.getImageQuality(), ConfigUtil.getImageFormat())))
                .toObservable()
                .subscribeOn(Schedulers.io());

        if (saveSubscription != null) {
            saveSubscription.dispose();
        }
        // Type 110 marks the finished save
        saveSubscription = Observable.merge(releasedIntervalSource, sourceSave)
                .takeUntil(item -> item.top == 110)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onSaveProgress)
                .lastOrError()
                .subscribe(type -> onSaveSuccess(bindActivity, type),
                        this::onSaveError);
        if (!singleImage) {
            host.showSaveAd();
        }
    }

    /**
     * A single image shows loading on every item. Otherwise type, progress and result are passed
     * on to the notifier.
     */
    public final void onSaveProgress(ImageCrop item) {
        if (singleImage) {
            host.onLoadStarted();
        } else {
            loader.sendSingle(item.top, item.left, item.uri, null);
        }
    }

    public final void onSaveSuccess(BindingActivity bindActivity, ImageCrop action) {
        if (singleImage) {
            host.onSaveResult(action.uri);
        } else {
            loader.sendSingle(action.top, action.left, action.uri, null);
        }
        Log.logInfo("StitchEdit", "save success");
        Analytics.logCategoryEvent(bindActivity.getTag(), "save", "success");
    }

    /**
     * A single image returns a null result. Otherwise the notifier gets code 101 with progress 100
     * and the error.
     */
    public final void onSaveError(Throwable e) {
        if (singleImage) {
            host.onSaveResult(null);
        } else {
            loader.sendSingle(101, 100, null, e);
        }
        Log.errorWithStack("StitchEdit", e, "save failed");
        Analytics.logCategoryEvent("StitchEdit", "save", "failed");
    }

    public void autoStitch(List<StitchBase> items) {
        if (autoStitchSubscription != null && !autoStitchSubscription.isDisposed()) {
            return;
        }

        if (items == null || items.isEmpty()) {
            return;
        }

        final List<StitchSession> legalItems = new ArrayList<>();
        for (StitchBase item : items) {
            if (item instanceof StitchSession) {
                legalItems.add(((StitchSession) item));
            }
        }

        if (legalItems.isEmpty()) {
            return;
        }

        // The progress added per image after the first, for example 25 for five images and 50 for
        // three. With one image, 100f / 0 is Infinity, and the int cast gives Integer.MAX_VALUE.
        final int step = ((int) Math.floor(100f / (legalItems.size() - 1)));
        final StitchSession firstSource = legalItems.get(0);
        if (autoStitchSubscription != null) {
            autoStitchSubscription.dispose();
        }
        // This flag is shared with PageBoundaryAdjuster. The same stop action is passed to two
        // chain calls, and both set the flag to false.
        final AtomicBoolean isAlive = new AtomicBoolean(true);
        final Action stopAction = () -> onAutoStitchStopped(isAlive);
        Log.logInfo("StitchEdit", "start auto stitch, count: %s", legalItems.size());
        autoStitchSubscription = Observable.fromIterable(legalItems)
                .scan(new PageBoundaryAdjuster(model.radius.get(), isAlive))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onAutoStitchStarted)
                .doOnDispose(stopAction)
                .doFinally(stopAction)
                .subscribe(item -> onAutoStitchProgress(firstSource, step, item),
                        this::onAutoStitchError,
                        this::onAutoStitchSuccess);
    }

    public final void onAutoStitchStarted(Disposable disposable) {
        host.onProgress(0, 0);
    }

    /**
     * The first image is matched by identity and adds no progress; each later image adds one step.
     * A first argument of 0 equals View.VISIBLE.
     */
    public final void onAutoStitchProgress(StitchSession firstSource, int step, StitchSession frameData) {
        if (frameData != firstSource) {
            host.onProgress(0, step);
        }
    }

    public final void onAutoStitchError(Throwable e) {
        host.onAutoStitchResult(e);
    }

    public final void onAutoStitchSuccess() {
        Log.logInfo("StitchEdit", "auto stitch success");
        host.onAutoStitchResult(null);
    }

    /**
     * Sets the shared flag to false, then hides the progress and sets it to 100.
     */
    public final void onAutoStitchStopped(AtomicBoolean isAlive) {
        isAlive.set(false);
        host.onProgress(View.GONE, 100);
    }

    public void stopAutoStitch() {
        if (autoStitchSubscription != null) {
            autoStitchSubscription.dispose();
        }
    }

    @Override
    public void onSaveCancelled() {
        if (saveSubscription != null) {
            saveSubscription.dispose();
        }
    }

    @Override
    public void detach() {
        if (decodeSubscription != null) {
            decodeSubscription.dispose();
        }
        if (saveSubscription != null) {
            saveSubscription.dispose();
        }
        if (autoStitchSubscription != null) {
            autoStitchSubscription.dispose();
        }
        if (loader != null) {
            loader.unregister();
        }
        super.detach();
    }
}
