/*
 * Drives the stitch editor's three RxJava jobs: decoding picked images into StitchSession items,
 * auto-stitching them pair by pair, and saving the stitched result. Each job keeps its own
 * Disposable field, disposed before a replacement and all together in detach, and results are
 * observed on the Android main thread, where the on... methods update the GalleryView. In result
 * mode a saved image is shown in the view; otherwise a ProgressTracker created in the constructor
 * receives progress and outcome, so stitchSaver is non-null exactly on the paths that use it.
 */
package app.editor2;

import android.net.Uri;
import android.view.View;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.capture.screenshot.component.badge.QBadgeView;

import app.util.Log;
import app.capture2.CountingStitch;
import app.capture2.ImageCrop;
import app.capture2.ImageInfo;
import app.capture2.StitchBase;
import app.capture2.StitchSession;
import app.capture2.TextStyle;
import app.dialog.ConfigUtil;
import app.dialog.NavUtil;
import app.export.BitmapStitcher;
import app.export.IdentityTransformation;
import app.export.ImageSaveTask;
import app.export.ImageSizeTransformation;
import app.export.PairMerger;
import app.export.ThumbnailGenerator;
import app.imageedit.BaseInflateActivity;
import models.StitchViewModel;
import photo.editor.ui.GalleryView;
import savemedia.ProgressTracker;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class StitchEditPresenter extends ModelPresenter<GalleryView, StitchViewModel>
        implements ProgressTracker.ProgressListener {
    public final boolean resultMode;
    public Disposable autoStitchDisposable;
    public Disposable saveDisposable;
    public Disposable decodeDisposable;
    public ProgressTracker stitchSaver;

    public StitchEditPresenter(GalleryView galleryView, boolean resultMode) {
        super(galleryView, new StitchViewModel());
        this.resultMode = resultMode;

        if (!resultMode) {
            // The tracker registered here is unregistered in detach; in result mode it stays null
            // and each save callback checks resultMode before touching it.
            stitchSaver = new ProgressTracker(this);
            stitchSaver.register();
        }
    }

    public void startDecode(List<Uri> records, View feedbackView) {
        // A null or empty list returns before any earlier decode is disposed, so a running decode
        // keeps going.
        if (records == null || records.isEmpty()) {
            return;
        }
        List<StitchSession> items = new ArrayList<>();

        // dispose() is called on the earlier handle before the field is overwritten, so only the newest
        // decode is held.
        if (decodeDisposable != null) {
            decodeDisposable.dispose();
        }
        Log.logInfo("StitchEdit", "start decode, count: %s", records.size());
        // Each uri is mapped through ImageSizeTransformation on the io scheduler and observed on
        // the main thread; ListResultConsumer fills items, and ListApplyRunnable receives the same
        // list on completion.
        decodeDisposable = Observable.fromIterable(records)
                .observeOn(Schedulers.io())
                .map(new ImageSizeTransformation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new CaptureResultConsumer(this))
                .subscribe(new ListResultConsumer(items, feedbackView), new ErrorNotifyConsumer(this),
                        new ListApplyRunnable(this, items));
    }

    public static boolean isCancelCode(ImageCrop crop) {
        return crop.top == 110;
    }

    public static ImageCrop progressOf(int length, Long value) {
        // Progress is (value + 1) over length as a percent, truncated by the int cast and kept at
        // least 5: with length 30, value 0 gives 3 and is raised to 5, value 14 gives 50. The
        // float addition avoids integer division.
        float percentage = value + 1;
        return new ImageCrop(Math.max(5, (int) (100.0f * (percentage / length))), 102);
    }

    public static void addStitchItem(List cls, View frameView, ImageInfo session) {
        // Builds a StitchSession for the given frame view from the ImageInfo's uri, width and
        // height and appends it to the raw list.
        StitchSession stitch = new StitchSession(frameView, session.uri, session.width, session.height);
        cls.add(stitch);
    }

    public void saveStitch(BaseInflateActivity holderA, List<StitchBase> sessions) {
        if (sessions == null || sessions.isEmpty()) {
            return;
        }
        List<StitchSession> items = new ArrayList<>();
        // Only StitchSession entries are kept; other StitchBase items such as CountingStitch
        // separators are dropped, and with none left nothing is saved.
        for (StitchBase session : sessions) {
            if (session instanceof StitchSession) {
                items.add((StitchSession) session);
            }
        }
        if (items.isEmpty()) {
            return;
        }
        if (!resultMode) {
            NavUtil.openSave(holderA, true);
        }
        Log.logInfo("StitchEdit", "start save, count: %s", items.size());
        // The count is ten per item: 3 items give 30, so take gets 29 and CountingStitchFunction gets
        // 30.
        int millis = items.size() * 10;
        // The timer waits 500 ms, then ticks every 100 ms, so 3 items give 29 ticks, the last
        // about 3.3 seconds in; each tick is mapped by CountingStitchFunction built with the full
        // count.
        Observable timer = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                .take(millis - 1)
                .map(new CountingStitchFunction(millis));
        // Items are mapped one by one through ThumbnailGenerator, gathered by toList, then passed
        // through BitmapStitcher and ImageSaveTask with the export quality and format on the io
        // scheduler, so this chain emits one value.
        Observable merger = Observable.fromIterable(items)
                .map(new ThumbnailGenerator(model.orientation.i()))
                .toList()
                .map(new IdentityTransformation<>())
                .map(new BitmapStitcher(model.orientation.i()))
                .map(new ImageSaveTask(new TextStyle(ConfigUtil.getExportQuality(), ConfigUtil.getExportFormat())))
                .toObservable()
                .subscribeOn(Schedulers.io());
        // dispose() is called on the earlier save handle before the field is replaced.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        // Timer ticks and the save result share one stream: takeUntil ends it at the first item
        // ResultPredicate accepts, each item reaches ResultConsumer2 on the main thread, and
        // lastOrError hands only the final item to PairResultConsumer; an empty stream gives
        // ThrowableConsumer a NoSuchElementException.
        saveDisposable = Observable.merge(timer, merger)
                .takeUntil(new ResultPredicate())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ResultConsumer2(this))
                .lastOrError()
                .subscribe(new PairResultConsumer(this, holderA), new ThrowableConsumer(this));
        if (!resultMode) {
            // The selection is cleared right after subscribing, not when the save finishes.
            ui.clearSelection();
        }
    }

    public void autoStitch(List<StitchBase> result) {
        // A new run starts only when there is no handle or its isDisposed() returns true; otherwise the
        // call is ignored.
        if ((autoStitchDisposable == null || autoStitchDisposable.isDisposed()) && result != null && !result.isEmpty()) {
            List<StitchSession> items = new ArrayList<>();
            for (StitchBase cls : result) {
                if (cls instanceof StitchSession) {
                    items.add((StitchSession) cls);
                }
            }
            if (items.isEmpty()) {
                return;
            }
            // For n items this is floor(100 / (n - 1)): 3 items give 50, 5 give 25; a single item
            // divides by zero in float, and casting that infinity gives Integer.MAX_VALUE.
            int refreshCount = (int) Math.floor(100.0f / (float) (items.size() - 1));
            StitchSession image = items.get(0);
            if (autoStitchDisposable != null) {
                autoStitchDisposable.dispose();
            }
            // The flag is shared by PairMerger and AtomicBooleanRunnable, which runs on both
            // dispose and termination; onAutoStitchCancel sets it false.
            AtomicBoolean flag = new AtomicBoolean(true);
            AtomicBooleanRunnable taskAction = new AtomicBooleanRunnable(this, flag);
            Log.logInfo("StitchEdit", "start auto stitch, count: %s", items.size());
            // scan emits the first item unchanged and then each merge with the next item, so n
            // items produce n emissions; BatchResultConsumer gets the first item and the refresh
            // count.
            autoStitchDisposable = Observable.fromIterable(items)
                    .scan(new PairMerger(model.orientation.i(), flag))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new ResultConsumer(this))
                    .doOnDispose(taskAction)
                    .doFinally(taskAction)
                    .subscribe(new BatchResultConsumer(this, image, refreshCount), new ErrorConsumer(this),
                            new TaskRunnable(this));
        }
    }

    public void cancelAutoStitch() {
        // Disposing also runs the doOnDispose action of the running auto-stitch.
        if (autoStitchDisposable != null) {
            autoStitchDisposable.dispose();
        }
    }

    @Override
    public void detach() {
        // All three jobs are disposed and the tracker unregistered before the base detach runs.
        if (decodeDisposable != null) {
            decodeDisposable.dispose();
        }
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        if (autoStitchDisposable != null) {
            autoStitchDisposable.dispose();
        }
        if (stitchSaver != null) {
            stitchSaver.unregister();
        }
        super.detach();
    }

    @Override
    public void onClick(View v) {
        if (!isReady()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.image_cut) {
            // Cut, cancel-cut, confirm and undo buttons carry an Integer tag passed on to the
            // view; a missing or non-Integer tag makes the click a no-op.
            if (v.getTag() instanceof Integer) {
                ui.setSpan((Integer) v.getTag());
            }
        } else if (id == R.id.image_cancel_cut) {
            if (v.getTag() instanceof Integer) {
                ui.setSelected((Integer) v.getTag());
            }
        } else if (id == R.id.image_confirm_cut) {
            if (v.getTag() instanceof Integer) {
                ui.setColumns((Integer) v.getTag());
            }
        } else if (id == R.id.image_undo) {
            if (v.getTag() instanceof Integer) {
                ui.setPosition((Integer) v.getTag());
            }
        } else if (R.id.stitch_move == id) {
            ui.showMore();
        } else if (id == R.id.stitch_add) {
            ui.onScrolled();
        } else if (id == R.id.stitch_direction) {
            ui.showContent();
        } else if (id == R.id.stitch_auto) {
            ui.hideRefresh();
        } else if (v.getParent() instanceof QBadgeView.a_2) {
            onClick((View) v.getParent());
        }
    }

    public final void onAutoStitchProgressStart(Disposable disposable) {
        ui.setRange(0, 0);
    }

    public final void onStitchItemProgress(StitchSession info, int total, StitchSession b) {
        // The range is reset only when info and b are different objects, compared by reference.
        if (b != info) {
            ui.setRange(0, total);
        }
    }

    public final void onAutoStitchError(Throwable error) {
        ui.showFailure(error);
    }

    public final void onAutoStitchSuccess() {
        Log.logInfo("StitchEdit", "auto stitch success");
        // Success is reported by calling showFailure with null.
        ui.showFailure(null);
    }

    public final void onAutoStitchCancel(AtomicBoolean refValue) {
        refValue.set(false);
        ui.setRange(8, 100);
    }

    public final void onAutoStitchStart(Disposable disposable) {
        ui.showEmpty();
    }

    public final void onLoadError(Throwable throwable) {
        Log.errorWithStack("StitchEdit", throwable, "load failed");
        ui.showRefresh();
    }

    public final void onDecodeSuccess(List items) {
        // A CountingStitch goes between each adjacent pair, numbered by its own index in the new
        // list: 3 items become item0, CountingStitch(1), item1, CountingStitch(3), item2.
        List<StitchBase> images = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            StitchBase stitchItem = (StitchBase) items.get(i);
            images.add(stitchItem);
            if (i < items.size() - 1) {
                images.add(new CountingStitch(1 + (i * 2)));
            }
        }
        Log.logInfo("StitchEdit", "decode success");
        ui.showItems(images);
    }

    public final void onSaveSuccess(BaseInflateActivity holderA, ImageCrop crop) {
        // Result mode shows the saved uri; otherwise the crop's top, left and uri go to the
        // tracker.
        if (resultMode) {
            ui.showImage(crop.uri);
        } else {
            stitchSaver.sendResult(crop.top, crop.left, crop.uri, null);
        }
        Log.logInfo("StitchEdit", "save success");
        app.dialog.Log.logCategoryEvent(holderA.getTag(), "save", "success");
    }

    @Override
    public void stopSaving() {
        // Disposing the save handle stops the timer and the save chain together, since both belong
        // to one merged stream.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
    }

    public final void onSaveProgress(ImageCrop crop) {
        if (resultMode) {
            ui.showEmpty();
        } else {
            stitchSaver.sendResult(crop.top, crop.left, crop.uri, null);
        }
    }

    public final void onSaveFailed(Throwable error) {
        if (resultMode) {
            ui.showImage(null);
        } else {
            // The tracker receives the error with a null uri.
            stitchSaver.sendResult(101, 100, null, error);
        }
        Log.errorWithStack("StitchEdit", error, "save failed");
        app.dialog.Log.logCategoryEvent("StitchEdit", "save", "failed");
    }
}
