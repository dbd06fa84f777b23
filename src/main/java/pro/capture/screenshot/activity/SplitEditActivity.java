/*
 * Lets the user cut one image into strips: the source Uri from the launching intent is shown in a
 * zoomable view, split bars are drawn over it, and on save the bar positions go to an ExportSubscriber
 * whose saved pieces drive a progress notifier. The split settings live in a CornerSettings whose
 * observable fields serve as direction (radiusTopLeft), mode (radiusTopRight), piece count
 * (radiusBottomLeft) and last moved bar (radiusBottomRight). Listeners on those fields re-lay the
 * bars and restyle the option buttons. Bars are placed only once the image view reports ready, and
 * saving needs a successful load. Ads are set up with the views, may show after a save, and are
 * torn down on purchase or destroy.
 */
package pro.capture.screenshot.activity;

import app.util.AppConfigUtils;
import app.util.Log;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.core.AdPolicy;
import app.core.Analytics;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.editor.settings.CornerSettings;
import app.imageedit.BindingActivity;
import app.media.save.SaveNotifier;
import app.picker.PickerHost;

import com.bravolia.module.ad.view.AdContainerView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melmevan.markup.annotable.R;


import androidx.databinding.Observable;

import app.ads2.AdSize;

import pro.capture.screenshot.databinding.ActivitySplitBinding;
import pro.capture.screenshot.widget.IconTextView;

import app.capture2.ImageBatch;
import app.capture2.TextStyle;
import app.export.ExportSubscriber;

import viewbinding.FuncViewModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.appcompat.app.ActionBar;
public class SplitEditActivity extends BindingActivity<ActivitySplitBinding> implements FuncViewModel {
    public Uri sourceUri;

    public CornerSettings splitModel;

    /**
     * Result of the last save chain; its a() is called before another save starts and again in
     * onDestroy.
     */
    public Disposable saveDisposable;

    public SaveNotifier progressHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // An explicit "i_p" extra takes priority; from picker results only the first Uri is
            // used.
            if (intent.hasExtra("i_p")) {
                sourceUri = intent.getParcelableExtra("i_p");
            } else {
                List<Uri> list = PickerHost.obtainResult(intent);
                if (list != null && !list.isEmpty()) {
                    sourceUri = list.get(0);
                }
            }
        }
        // With no source there is nothing to split, so the activity closes before the notifier and
        // views are set up, which is why onDestroy null-checks them.
        if (sourceUri == null) {
            finish();
            return;
        }
        progressHelper = new SaveNotifier(null);
        progressHelper.register();
        initViews();
    }

    @Override
    public void onDestroy() {
        // Ends any save still in flight and unregisters the notifier registered in onCreate before
        // the ad slots are cleared.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        if (progressHelper != null) {
            progressHelper.unregister();
        }
        hideAds();
        super.onDestroy();
    }

    private void loadAds() {
        AdContainerView bottomBanner = binding.adContainer;
        bottomBanner.loadAd("split_ads_case_v2", AdSize.SMALL);
        adManager.loadAd("sf_ads_case_v2", AdSize.FULL, null, AdPolicy::canShowSaveFull, null);
    }

    public final void setupAdBanner(AdContainerView bottomBanner) {
        // When ad-free, loadAds is never called, so the full-screen save ad is not preloaded
        // either and saveSplit will never find it loaded.
        if (AppConfigUtils.isLoggedIn()) {
            bottomBanner.setVisibility(View.GONE);
        } else {
            loadAds();
        }
    }

    @Override
    public void onPurchaseUpdated(boolean triggerEvent) {
        // A true flag hides every ad; otherwise, unless the activity is closing, the banner is
        // made visible again and both ads are reloaded.
        if (triggerEvent) {
            hideAds();
        } else if (!isFinishing()) {
            binding.adContainer.setVisibility(View.VISIBLE);
            loadAds();
        }
        super.onPurchaseUpdated(triggerEvent);
    }

    /**
     * Releases the banner slot and cancels the full-screen preload by the same keys loadAds used,
     * then empties and hides the container.
     */
    private void hideAds() {
        binding.adContainer.clearBinding();
        adManager.releaseAd("split_ads_case_v2");
        adManager.cancelAd("sf_ads_case_v2");
        binding.adContainer.removeAllViews();
        binding.adContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_split_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit_save) {
            saveSplit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View v, Object item) {
        int id = v.getId();
        // Direction buttons write 0 or 1 to radiusTopLeft and mode buttons write 0 (average) or 1
        // (manual) to radiusTopRight; the listeners set up in initViews react to these writes.
        if (id == R.id.split_direction_vertical) {
            splitModel.setRadiusTopLeft(0);
        } else if (id == R.id.split_direction_horizontal) {
            splitModel.setRadiusTopLeft(1);
        } else if (id == R.id.split_mode_average) {
            splitModel.setRadiusTopRight(0);
        } else if (id == R.id.split_mode_manual) {
            splitModel.setRadiusTopRight(1);
        } else if (id == R.id.split_count_decrease) {
            // The count stays in 2..10, so decreasing at 2 writes 2 again and increasing at 10
            // writes 10 again.
            int value = Math.max(2, splitModel.radiusBottomLeft.get() - 1);
            splitModel.setRadiusBottomLeft(value);
        } else if (id == R.id.split_count_increase) {
            int value = Math.min(10, splitModel.radiusBottomLeft.get() + 1);
            splitModel.setRadiusBottomLeft(value);
        } else if (id == R.id.split_manual_add) {
            binding.overlayView.addBar();
        } else if (id == R.id.split_manual_remove) {
            binding.overlayView.removeBar();
        }
    }

    private void initViews() {
        AdContainerView bottomBanner = binding.adContainer;
        setupAdBanner(bottomBanner);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.split_photo);
        }
        splitModel = new CornerSettings();
        binding.setSplitModel(splitModel);
        binding.setDataModel(this);
        // The overlay needs the image view to map bars onto it, and it starts with the model's
        // current direction.
        binding.overlayView.setImage(binding.imageView);
        binding.overlayView.setDirection(splitModel.radiusTopLeft.get());
        binding.overlayView.setOnBarChangedListener(this::onBarChanged);
        // Either outcome sets locked; hidden is false only after a successful load, and saveSplit
        // checks both flags.
        binding.imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoadError(Exception e) {
                splitModel.setHidden(true);
                splitModel.setLocked(true);
                binding.stateView.showErrorView();
            }

            @Override
            public void onImageLoaded() {
                binding.stateView.hide();
                splitModel.setLocked(true);
                splitModel.setHidden(false);
                // The scale is fitted before the bars are spread, since spreading reads the source
                // size.
                fitImageScale();
                distributeAverageBars();
            }
        });
        binding.stateView.showLoadingView();
        binding.imageView.setImage(ImageSource.uri(sourceUri));

        // In manual mode a count change leaves the user's bars as they are.
        splitModel.radiusBottomLeft.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // in mode 0 the bars are spread evenly over the image
                if (splitModel.radiusTopRight.get() == 0) {
                    distributeAverageBars();
                }
            }
        });

        splitModel.radiusTopLeft.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                //重置方向
                binding.overlayView.setDirection(splitModel.radiusTopLeft.get());
                // In average mode the bars are spread again along the new axis; in manual mode one
                // more bar is added instead.
                if (splitModel.radiusTopRight.get() == 0) {
                    distributeAverageBars();
                } else {
                    addBar();
                }
                refreshSelectionUi();
            }
        });

        splitModel.radiusTopRight.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                int type = splitModel.radiusTopRight.get();
                // The overlay is interactive only in manual mode; switching to manual keeps
                // existing bars and adds one only if there are none.
                binding.overlayView.setInteractive(type == 1);
                if (type == 0) {
                    distributeAverageBars();
                } else {
                    if (binding.overlayView.getBarCount() == 0) {
                        addBar();
                    }
                }
                refreshSelectionUi();
            }
        });

        refreshSelectionUi();
    }

    /**
     * Records the position reported by the overlay for the bar that last changed.
     */
    public final void onBarChanged(int position) {
        splitModel.setRadiusBottomRight(position);
    }


    public final void addBar() {
        // Before the image is ready the request is dropped, not queued.
        if (binding.imageView.isReady()) {
            binding.overlayView.addBar();
        }
    }

    /**
     * Places count-1 bars at equal steps in source pixels; for example count 3 on a 1200-pixel
     * axis gives 400 and 800. A count below 2 leaves the overlay with no bars.
     */
    public final void distributeAverageBars() {
        if (!binding.imageView.isReady()) {
            return;
        }
        int count = splitModel.radiusBottomLeft.get();
        // Direction 0 divides the source height, direction 1 the source width.
        float lineLength = splitModel.radiusTopLeft.get() == 0 ? binding.imageView.getSHeight() : binding.imageView.getSWidth();
        List<Float> list = new ArrayList<>();
        for (int i = 1; i < count; i++) {
            list.add(i * lineLength / count);
        }
        binding.overlayView.setPositions(list);
    }

    /**
     * Selected options use the accent color and the rest white; thirdIconButton and fourthIconButton mark
     * direction 0 and 1, seventhIconButton and eighthIconButton mark mode 0 and 1.
     */
    public final void refreshSelectionUi() {
        int direction = splitModel.radiusTopLeft.get();
        int mode = splitModel.radiusTopRight.get();
        styleOption(binding.thirdIconButton, direction == 0);
        styleOption(binding.fourthIconButton, direction == 1);
        styleOption(binding.seventhIconButton, mode == 0);
        styleOption(binding.eighthIconButton, mode == 1);
    }

    public final void styleOption(IconTextView view, boolean selected) {
        int color = selected ? androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent) : Color.WHITE;
        view.setTextColor(color);
        view.setDrawableColor(color);
    }

    /**
     * For example a 1080x1920 view and a 2160x4000 source give min(0.5, 0.48) = 0.48 as minimum
     * scale, and a maximum of at least 1.92.
     */
    public final void fitImageScale() {
        SubsamplingScaleImageView image = binding.imageView;
        image.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        float sourceWidth = image.getSWidth();
        float sourceHeight = image.getSHeight();
        float viewWidth = image.getWidth();
        float viewHeight = image.getHeight();
        // Before layout or decoding these sizes can be 0, and dividing by them would give an
        // unusable scale.
        if (sourceWidth <= 0 || sourceHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // fit the whole image into the view and allow zooming in at least 4x from there
        float minScale = Math.min(viewWidth / sourceWidth, viewHeight / sourceHeight);
        if (minScale > 0) {
            image.setMinScale(minScale);
            image.setMaxScale(Math.max(minScale * 4, image.getMaxScale()));
        }
    }

    private void saveSplit() {
        // Saving needs a successful load and at least one bar.
        if (!splitModel.locked.get() || splitModel.hidden.get()) {
            return;
        }
        List<Float> p = binding.overlayView.getPositions();
        if (p.isEmpty()) {
            return;
        }
        // n bars cut the image into n+1 pieces, so 3 bars mean 4 results.
        int totalCount = p.size() + 1;
        int dir = splitModel.radiusTopLeft.get();
        int type = splitModel.radiusTopRight.get();
        Analytics.logClick("SplitEdit", "save" + "/" + type + "/" + dir + "/" + totalCount);

        // Any earlier chain is ended first so only one save reports into the shared notifier.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        ExportSubscriber task = new ExportSubscriber(new ImageBatch(sourceUri, splitModel.radiusTopLeft.get(), p, new TextStyle(ConfigUtil.getImageQuality(), ConfigUtil.getImageFormat())));
        NavUtil.openSaveActivity(this, false);
        // The notifier starts at 5 so progress is visible before the first piece arrives.
        progressHelper.sendSingle(99, 5, null, null);
        // Shared by the per-piece and success callbacks, so each save collects its Uris in its own
        // list.
        List<Uri> results = new ArrayList<>();
        saveDisposable = io.reactivex.Observable.create(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageUri -> onSplitImageSaved(results, totalCount, imageUri), t -> onSaveFailed(t), () -> onSaveSucceeded(results));
        // The full-screen ad is shown only if already loaded, and the policy is told it was shown.
        if (adManager.isAdLoaded("sf_ads_case_v2")) {
            adManager.showAd("sf_ads_case_v2");
            AdPolicy.markSaveFullShown();
        }
    }

    public final void onSplitImageSaved(List<Uri> results, int totalCount, Uri imageUri) {
        results.add(imageUri);
        // Capped at 95 so 100 is reached only on success or failure; for example 2 of 4 pieces
        // gives 50 and 4 of 4 gives 95.
        int percent = results.size() * 100 / totalCount;
        int min = Math.min(95, percent);
        progressHelper.sendSingle(102, min, null, null);
    }

    /**
     * The failure is logged, the notifier is posted at 100 with the throwable, and the outcome
     * goes to analytics.
     */
    public final void onSaveFailed(Throwable throwable) {
        Log.errorWithStack("SplitEdit", throwable, "split save failed");
        progressHelper.sendSingle(101, 100, null, throwable);
        Analytics.logCategoryEvent("SplitEdit", "save", "failed");
    }

    public final void onSaveSucceeded(List<Uri> results) {
        // The notifier receives every saved Uri in the order the pieces arrived.
        progressHelper.sendList(110, 100, results, null);
        Analytics.logCategoryEvent("SplitEdit", "save", "success");
    }

}
