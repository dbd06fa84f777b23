/*
 * Runs the stitch screen's three background jobs with RxJava and hands their results back on the
 * main thread. decode turns image URIs into list items with dividers. save crops, stitches and
 * writes the images while a timer feeds progress. autoStitch matches images in sequence. Each job
 * keeps its Disposable in a field: starting a job disposes the previous one of that kind, and
 * detach disposes all three. previewMode, fixed at construction, decides whether save results go
 * to the view or to a SaveNotifier, which is started in the constructor and released in detach.
 */
package pro.capture.screenshot.mvp.presenter;

import android.net.Uri;
import android.view.View;

import com.bravolia.module.kernel.utils.LogUtils;
import com.melmevan.markup.annotable.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.capture.screenshot.activity.BaseActivity;
import pro.capture.screenshot.component.notification.SaveNotifier;
import pro.capture.screenshot.entity.DecodedImage;
import pro.capture.screenshot.entity.ImageSize;
import pro.capture.screenshot.entity.StitchDivider;
import pro.capture.screenshot.entity.StitchImageItem;
import pro.capture.screenshot.entity.StitchItem;
import pro.capture.screenshot.entity.StitchProgress;
import pro.capture.screenshot.image.stitch.AutoStitchMatcher;
import pro.capture.screenshot.image.stitch.BitmapSaver;
import pro.capture.screenshot.image.stitch.BitmapStitcher;
import pro.capture.screenshot.image.stitch.ListMapper;
import pro.capture.screenshot.image.stitch.StitchCropMapper;
import pro.capture.screenshot.image.stitch.UriDecoder;
import pro.capture.screenshot.mvp.model.StitchModel;
import pro.capture.screenshot.mvp.view.StitchEditView;
import app.core.Analytics;
import pro.capture.screenshot.util.SaveHelper;
import pro.capture.screenshot.util.ScreenUtils;

import pro.capture.screenshot.component.badge.QBadgeView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class StitchEditPresenter extends EditPresenter<StitchEditView, StitchModel> implements SaveNotifier.Callback {

    /**
     * Created only when previewMode is false, with this presenter as its callback.
     */
    public SaveNotifier progressNotifier;
    public final boolean previewMode;
    public Disposable decodeDisposable;
    public Disposable saveDisposable;
    public Disposable autoStitchDisposable;

    public StitchEditPresenter(StitchEditView view, boolean preview) {
        super(view, new StitchModel());
        // In preview mode there is no SaveNotifier, and results go straight to the view. Every use
        // of progressNotifier is guarded by previewMode or Schedulers null check.
        this.previewMode = preview;
        if (!previewMode) {
            progressNotifier = new SaveNotifier(this);
            progressNotifier.start();
        }
    }

    /**
     * Progress is Schedulers percentage with Schedulers floor of 5. Example: total 30 and count 0 give (1/30)*100 =
     * 3, which is raised to 5. Count 29 gives 100.
     */
    public static StitchProgress createProgress(int total, Long count) {
        return new StitchProgress(Math.max(5, (int) ((count + 1) / (float) total * 100)), 102);
    }

    /**
     * Ticker items from createProgress always carry state 102 and never pass this test, so the
     * save stream ends either on an item from the stitch chain or when both sources complete.
     */
    public static boolean isDone(StitchProgress progress) {
        return progress.state == 110;
    }

    /**
     * Wraps one decoded image, keeping its uri, bitmap and size, together with the shared center
     * view.
     */
    public static void addStitchItem(List<StitchItem> items, View center, DecodedImage stitchItem) {
        items.add(new StitchImageItem(center, stitchItem.uri,
                stitchItem.bitmap, stitchItem.size));
    }

    private void onLoadFailed(Throwable e) {
        LogUtils.error("StitchEdit", e, "load failed");
        this.view.onLoadFailed();
    }

    /**
     * Puts a StitchDivider between each pair of neighbours, numbered by its position in the
     * combined list. Three images give image, divider 1, image, divider 3, image.
     */
    private void buildStitchList(List<StitchItem> stitchList) {
        List<StitchItem> items = new ArrayList<>();
        for (int i = 0; i < stitchList.size(); i++) {
            items.add(stitchList.get(i));
            if (i < stitchList.size() - 1) {
                items.add(new StitchDivider(i * 2 + 1));
            }
        }
        LogUtils.info("StitchEdit", "decode success");
        view.setItems(items);
    }

    /**
     * Called on the main thread for every progress item; in preview mode each item only re-shows
     * the loading state.
     */
    private void notifyResult(StitchProgress progress) {
        if (previewMode) {
            view.showLoading();
        } else {
            progressNotifier.update(progress.state, progress.progress, progress.uri, null);
        }
    }

    private void onSaveSuccess(BaseActivity task, StitchProgress progress) {
        if (previewMode) {
            view.onSaveResult(progress.uri);
        } else {
            progressNotifier.update(progress.state, progress.progress, progress.uri, null);
        }
        LogUtils.info("StitchEdit", "save success");
        // Successes are logged under the activity's getScreenName(), while failures use the fixed
        // name "StitchEdit".
        Analytics.logCategoryEvent(task.getScreenName(), "save", "success");
    }

    private void onSaveFailed(Throwable throwable) {
        if (previewMode) {
            view.onSaveResult(null);
        } else {
            // Outside preview mode the notifier gets state 101 and progress 100 along with the
            // error.
            progressNotifier.update(101, 100, null, throwable);
        }
        LogUtils.error("StitchEdit", throwable, "save failed");
        Analytics.logCategoryEvent("StitchEdit", "save", "failed");
    }

    /**
     * The Disposable argument only fits the doOnSubscribe signature and is ignored, here and in
     * showSaveStart.
     */
    private void showDecodeLoading(Disposable disposable) {
        view.showLoading();
    }

    private void showSaveStart(Disposable disposable) {
        view.updateProgress(View.VISIBLE, 0);
    }

    /**
     * The first image is the scan seed and is emitted unchanged, so it is skipped. Each later
     * match shows the progress bar with the same step value.
     */
    private void onSortChanged(StitchImageItem itemInfo, int operateType, StitchImageItem info) {
        if (info != itemInfo) {
            view.updateProgress(View.VISIBLE, operateType);
        }
    }

    private void onAutoStitchError(Throwable throwable) {
        view.onAutoStitchResult(throwable);
    }

    private void onAutoStitchDone() {
        LogUtils.info("StitchEdit", "auto stitch success");
        view.onAutoStitchResult(null);
    }

    /**
     * Clears the flag shared with AutoStitchMatcher and hides the progress bar. It is wired to
     * both terminate and dispose, so a cancelled run also hides the bar.
     */
    private void onAutoStitchFinished(AtomicBoolean running) {
        running.set(false);
        view.updateProgress(View.GONE, 100);
    }

    @Override
    public void detach() {
        // All three jobs are cancelled, and the notifier is released before detaching, so no
        // callback reaches Schedulers detached view.
        if (decodeDisposable != null) {
            decodeDisposable.dispose();
        }
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        if (autoStitchDisposable != null) {
            autoStitchDisposable.dispose();
        }
        if (progressNotifier != null) {
            progressNotifier.release();
        }
        super.detach();
    }

    @Override
    public void onClick(View view) {
        if (!isViewAttached()) return;
        int id = view.getId();
        if (id == R.id.image_cut) {
            // Cut buttons carry an Integer tag identifying the item. Any other tag makes the click
            // a no-op, and the three cut branches below follow the same rule.
            if (view.getTag() instanceof Integer) {
                this.view.startCut((Integer) view.getTag());
            }
        } else if (id == R.id.image_cancel_cut) {
            if (view.getTag() instanceof Integer) {
                this.view.cancelCut((Integer) view.getTag());
            }
        } else if (id == R.id.image_confirm_cut) {
            if (view.getTag() instanceof Integer) {
                this.view.confirmCut((Integer) view.getTag());
            }
        } else if (id == R.id.image_undo) {
            if (view.getTag() instanceof Integer) {
                this.view.undoCut((Integer) view.getTag());
            }
        } else if (id == R.id.stitch_move) {
            this.view.toggleMove();
        } else if (id == R.id.stitch_add) {
            this.view.addImage();
        } else if (id == R.id.stitch_direction) {
            this.view.switchDirection();
        } else if (id == R.id.stitch_auto) {
            this.view.startAutoStitch();
        } else if (view.getParent() instanceof QBadgeView.BadgeContainer) {
            onClick((View) view.getParent());
        }
    }

    public void decode(List<Uri> list, final View center) {
        // Null or empty input returns before the running decode is disposed, so that decode keeps
        // going.
        if (list == null || list.isEmpty()) return;

        // Filled on the main thread in emission order and read only at completion; an error drops
        // it without calling setItems.
        final List<StitchItem> items = new ArrayList<>();
        if (decodeDisposable != null) {
            decodeDisposable.dispose();
        }
        LogUtils.info("StitchEdit", "start decode, count: %s", list.size());
        // UriDecoder runs on the io scheduler, and observeOn hands each decoded image back to the
        // main thread before it is added.
        decodeDisposable = Observable.fromIterable(list)
                .observeOn(Schedulers.io())
                .map(new UriDecoder())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showDecodeLoading)
                .subscribe(
                        image -> addStitchItem(items, center, image),
                        this::onLoadFailed,
                        () -> buildStitchList(items)
                );
    }

    public void save(BaseActivity task, List<StitchItem> items) {
        if (items == null || items.isEmpty()) return;

        // Dividers and other non-image items are dropped; with no images nothing starts and the
        // saving flag is not set.
        List<StitchImageItem> ys = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof StitchImageItem) {
                ys.add((StitchImageItem) item);
            }
        }
        if (ys.isEmpty()) return;
        if (!previewMode) {
            SaveHelper.setSaving(task, true);
        }
        LogUtils.info("StitchEdit", "start save, count: %s", ys.size());
        // The ticker emits total - 1 values, first after 500 ms and then every 100 ms. With 3
        // images total is 30, counts run 0 to 28 over about 3.3 s, and the last tick reports
        // (29/30)*100 = 96, so the ticker alone never reports 100.
        int total = ys.size() * 10;
        Observable<StitchProgress> ticker = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                .take(total - 1)
                .map(count -> createProgress(total, count));
        // Crops each image, gathers them into one list, stitches them in the model's current
        // direction and saves at screen size, all as a single emission on the io scheduler.
        Observable<StitchProgress> stitchFlow = Observable.fromIterable(ys)
                .map(new StitchCropMapper(model.direction.get()))
                .toList()
                .map(new ListMapper<>())
                .map(new BitmapStitcher(model.direction.get()))
                .map(new BitmapSaver(new ImageSize(ScreenUtils.getWidth(), ScreenUtils.getHeight())))
                .toObservable().subscribeOn(Schedulers.io());
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        // Merging lets timer progress reach notifyResult while stitching runs. takeUntil keeps the
        // matching item, and lastOrError passes the final item to onSaveSuccess, or an error to
        // onSaveFailed if nothing was emitted.
        saveDisposable = Observable.merge(ticker, stitchFlow)
                .takeUntil(StitchEditPresenter::isDone)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::notifyResult)
                .lastOrError()
                .subscribe(
                        progress -> onSaveSuccess(task, progress),
                        this::onSaveFailed
                );
        if (!previewMode) {
            // Runs only outside preview mode, after the save job has been subscribed.
            view.onSaveStarted();
        }
    }

    public void autoStitch(List<StitchItem> items) {
        // A run still in progress turns this call into a no-op rather than restarting it.
        if (autoStitchDisposable != null && !autoStitchDisposable.isDisposed()) {
            return;
        }
        if (items == null || items.isEmpty()) return;

        List<StitchImageItem> stitchItems = new ArrayList<>();
        for (StitchItem item : items) {
            if (item instanceof StitchImageItem) {
                stitchItems.add((StitchImageItem) item);
            }
        }
        if (stitchItems.isEmpty()) return;
        // Progress step per matched image: 4 images give floor(100 / 3) = 33.
        int progressStep = (int) Math.floor(100f / (stitchItems.size() - 1));
        final StitchImageItem first = stitchItems.get(0);
        // Given the early return above, this is reached only when the previous job is null or
        // already disposed.
        if (autoStitchDisposable != null) {
            autoStitchDisposable.dispose();
        }

        AtomicBoolean running = new AtomicBoolean(true);
        LogUtils.info("StitchEdit", "start auto stitch, count: %s", stitchItems.size());
        // scan passes each image and the previous result to AutoStitchMatcher. With a single image
        // only the seed is emitted, so no progress step is shown.
        autoStitchDisposable = Observable.fromIterable(stitchItems)
                .scan(new AutoStitchMatcher(model.direction.get(), running))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showSaveStart)
                .doOnTerminate(() -> onAutoStitchFinished(running))
                .doOnDispose(() -> onAutoStitchFinished(running))
                .subscribe(
                        item -> onSortChanged(first, progressStep, item),
                        this::onAutoStitchError,
                        this::onAutoStitchDone
                );
    }

    public void cancelAutoStitch() {
        if (autoStitchDisposable != null) {
            autoStitchDisposable.dispose();
        }
    }

    @Override
    public void onCancelSave() {
        // After disposal neither onSaveSuccess nor onSaveFailed runs, so the notifier gets no
        // further update from this job.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
    }
}
