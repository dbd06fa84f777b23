/*
 * Builds a PDF from up to 20 page images, with a large preview of the current page, a horizontal
 * thumbnail strip and actions to edit, replace, reorder, add and save pages. imageList holds the
 * page Uris in export order and is read by the preview, the thumbnail adapter, the sort fragment
 * and the export. pageState.innerPadding holds the selected index and setOuterPadding receives the
 * page count, so every list change updates them and then calls showPreview. Picker and editor
 * results come back through onActivityResult, keyed by three request codes. Saving runs
 * PdfExporter on a background scheduler and reports progress through SaveNotifier while ads load
 * unless the app is ad-free.
 */
package pro.capture.screenshot.activity;

import androidx.appcompat.app.ActionBar;

import app.ads2.AdSize;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.ExportProgress;
import app.bitmap.PdfExporter;

import cache.CachePolicy;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevan.markup.annotable.R;

import app.core.AdPolicy;
import app.core.Analytics;
import app.core.NavUtil;

import app.image.GlideImageLoader;

import app.imageedit.BindingActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import model.DocExportRequest;

import app.editor.panel.DocSortFragment;

import app.picker.EditorType;
import app.picker.PickerHost;

import pro.capture.screenshot.databinding.ActivityDocConvertBinding;

import app.resources.GlideAccess;

import app.media.save.SaveNotifier;

import io.reactivex.schedulers.Schedulers;

import app.editor.settings.FrameSettings;

import io.reactivex.disposables.Disposable;

import app.util.AppConfigUtils;
import app.util.Log;
import app.util.ToastUtils;

import viewbinding.FuncViewModel;

public class DocConvertPreviewActivity extends BindingActivity<ActivityDocConvertBinding> implements FuncViewModel {

    private static final String SF_ADS_CASE = "sf_ads_case_v2";
    private static final String DOC_ADS_CASE = "doc_ads_case_v2";
    private static final String SUB_DOC_CONVERT = "DocConvert";
    /**
     * The request codes 301, 302 and 303 are passed to the picker and editor and matched again in
     * onActivityResult.
     */
    private static final int REPLACE_REQUEST = 301;
    private static final int ADD_REQUEST = 302;
    private static final int EDIT_REQUEST = 303;
    /**
     * Caps the page count. addImages asks the picker only for the remaining slots, and
     * onActivityResult truncates any additions to it.
     */
    private static final int MAX_PICK_COUNT = 20;

    /**
     * The thumbnail adapter reads this list directly, so any change to it must be followed by
     * showPreview to refresh the strip.
     */
    public final List<Uri> imageList = new ArrayList<>();

    /**
     * Bound to the layout in setupViews. Its innerPadding holds the selected page index, which
     * edit, replace, sort and thumbnail binding all read.
     */
    public FrameSettings pageState;
    public ThumbnailAdapter thumbnailAdapter;
    public SaveNotifier progressTracker;
    /**
     * The current export subscription. It is cancelled before a new save starts and again in
     * onDestroy.
     */
    public Disposable saveTask;
    /**
     * The index of the page sent to the editor, or -1 when no edit is pending. Only EDIT_REQUEST
     * results read it.
     */
    public int replaceIndex = -1;
    /**
     * The elapsedRealtime of the last tap canClick accepted. Starting at 0 lets the first tap
     * through.
     */
    public long lastClickTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Picker results take precedence. The single "i_p" Uri is used only when the picker
            // list is absent or empty.
            List<Uri> pickResult = PickerHost.obtainResult(intent);
            if (pickResult != null && !pickResult.isEmpty()) {
                imageList.addAll(pickResult);
            } else if (intent.hasExtra("i_p")) {
                Uri imageUri = (Uri) intent.getParcelableExtra("i_p");
                if (imageUri != null) {
                    imageList.add(imageUri);
                }
            }
        }
        // With no pages there is nothing to show or export, so the activity closes before the
        // tracker and views are created. This is why onDestroy null-checks the tracker.
        if (imageList.isEmpty()) {
            ToastUtils.showToast(R.string.doc_convert_min_count_hint);
            finish();
            return;
        }
        // Registered here and unregistered in onDestroy.
        progressTracker = new SaveNotifier(null);
        progressTracker.register();
        setupViews();
    }

    @Override
    public void onDestroy() {
        if (saveTask != null) {
            saveTask.dispose();
        }
        if (progressTracker != null) {
            progressTracker.unregister();
        }
        releaseAds();
        super.onDestroy();
    }

    @Override
    public void onPurchaseUpdated(boolean isUnlocked) {
        // Unlocking removes the ads. Relocking shows the container and reloads the ads unless the
        // activity is already finishing.
        if (isUnlocked) {
            releaseAds();
        } else if (!isFinishing()) {
            binding.editAdContainer.setVisibility(View.VISIBLE);
            loadBannerAds();
        }
        super.onPurchaseUpdated(isUnlocked);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sort panel without applying its order, and only leaves the
        // activity when no panel is shown.
        if (getSupportFragmentManager().findFragmentByTag("DocSort") != null) {
            hideSortFragment();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doc_convert, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.doc_save) {
            saveDocument();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Cancelled or empty results leave the pages untouched.
        if (resultCode != RESULT_OK || result == null) {
            return;
        }
        if (requestCode == REPLACE_REQUEST) {
            Uri pickedUri = getImageUriFromIntent(result);
            if (pickedUri == null) {
                return;
            }
            // Replaces the page that was selected when the picker opened, since replaceImage does
            // not change the stored index.
            int currentIndex = pageState.innerPadding.get();
            imageList.set(currentIndex, pickedUri);
            showPreview(currentIndex);
            return;
        }
        if (requestCode == ADD_REQUEST) {
            List<Uri> pickedUris = PickerHost.obtainResult(result);
            if (pickedUris == null || pickedUris.isEmpty()) {
                Uri singleUri = getImageUriFromIntent(result);
                if (singleUri != null) {
                    pickedUris = new ArrayList<>();
                    pickedUris.add(singleUri);
                }
            }
            if (pickedUris == null || pickedUris.isEmpty()) {
                return;
            }
            // For example, with 18 pages and 5 picked, available is 2. Only the first two Uris are
            // appended, and the preview jumps to index 18, the first new page.
            int startIndex = imageList.size();
            int available = MAX_PICK_COUNT - startIndex;
            List<Uri> limitedUris = pickedUris.size() > available
                ? pickedUris.subList(0, available)
                : pickedUris;
            imageList.addAll(limitedUris);
            // The page count is updated before showPreview so the page label and the bound state
            // agree.
            pageState.setOuterPadding(imageList.size());
            showPreview(startIndex);
            return;
        }
        if (requestCode == EDIT_REQUEST) {
            Uri editedUri = (Uri) result.getParcelableExtra("i_p");
            // The edited Uri is written back only while the stored index is still inside the list.
            // replaceIndex is reset after any delivered edit result so a later result cannot reuse
            // it.
            if (editedUri != null && replaceIndex >= 0 && replaceIndex < imageList.size()) {
                imageList.set(replaceIndex, editedUri);
                showPreview(replaceIndex);
            }
            replaceIndex = -1;
        }
    }

    public final void setupViews() {
        showAdsIfNeeded();
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.doc_convert);
        }
        // pageState must exist before showPreview runs, because showPreview writes the index into
        // it and the adapter reads it while binding.
        pageState = new FrameSettings();
        binding.setModel(pageState);
        binding.setFuncModel(this);
        thumbnailAdapter = new ThumbnailAdapter();
        binding.docThumbList.setLayoutManager(
            new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.docThumbList.setAdapter(thumbnailAdapter);
        pageState.setOuterPadding(imageList.size());
        showPreview(0);
    }

    private void showAdsIfNeeded() {
        if (AppConfigUtils.isLoggedIn()) {
            binding.editAdContainer.setVisibility(View.GONE);
            return;
        }
        loadBannerAds();
    }

    public final void loadBannerAds() {
        // Shows a small banner in the container. It also preloads the full-screen ad that
        // saveDocument shows, handing AdPolicy::canShowSaveFull to the ad manager.
        binding.editAdContainer.loadAd(DOC_ADS_CASE, AdSize.SMALL);
        adManager.loadAd(
            SF_ADS_CASE,
            AdSize.FULL,
            null,
            AdPolicy::canShowSaveFull,
            null);
    }

    private void releaseAds() {
        binding.editAdContainer.clearBinding();
        adManager.releaseAd(DOC_ADS_CASE);
        adManager.releaseAd(SF_ADS_CASE);
        binding.editAdContainer.removeAllViews();
        binding.editAdContainer.setVisibility(View.GONE);
    }

    public final void showPreview(int index) {
        // With no pages, the preview and label are cleared and the index is reset to 0.
        if (imageList.isEmpty()) {
            pageState.setInnerPadding(0);
            binding.docPreview.setImageDrawable(null);
            binding.emptyHint.setText("");
            thumbnailAdapter.notifyDataSetChanged();
            return;
        }
        // Clamps the index into the list. For example, index 7 with 5 pages selects index 4 and
        // shows "5 / 5".
        if (index < 0) {
            index = 0;
        }
        if (index >= imageList.size()) {
            index = imageList.size() - 1;
        }
        pageState.setInnerPadding(index);
        GlideAccess.with(this)
                .load(imageList.get(index))
                .diskCacheStrategy(CachePolicy.FOR_PREVIEW)
                .into(binding.docPreview);
        binding.emptyHint.setText((index + 1) + " / " + imageList.size());
        // Rebinds every thumbnail so the highlight moves to the new selection.
        thumbnailAdapter.notifyDataSetChanged();
        binding.docThumbList.smoothScrollToPosition(index);
    }

    public final void sortImages() {
        // Reordering needs at least two pages. Below that, the minimum-count hint is shown
        // instead.
        if (imageList.size() < 2) {
            ToastUtils.showToast(R.string.doc_convert_min_count_hint);
            return;
        }
        openSortFragment();
    }

    public final void openSortFragment() {
        // The tag check stops a repeated tap from stacking a second sort fragment.
        Fragment existing = getSupportFragmentManager().findFragmentByTag("DocSort");
        if (existing != null) {
            return;
        }
        // On sort, the listener applies the returned order and then closes the panel. On cancel,
        // it only closes the panel.
        DocSortFragment sortFragment = DocSortFragment.newInstance(imageList, new DocSortFragment.DocSortListener() {
            @Override
            public void onSorted(List<Uri> uris) {
                DocConvertPreviewActivity.this.applySortedImages(uris);
                DocConvertPreviewActivity.this.hideSortFragment();
            }

            @Override
            public void onCancel() {
                DocConvertPreviewActivity.this.hideSortFragment();
            }
        });
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.doc_sort_container, sortFragment, "DocSort")
            .commit();
        binding.docSortContainer.setVisibility(View.VISIBLE);
    }

    public final void hideSortFragment() {
        Fragment existing = getSupportFragmentManager().findFragmentByTag("DocSort");
        if (existing != null) {
            getSupportFragmentManager().beginTransaction().remove(existing).commit();
        }
        // The container is hidden even when no sort fragment is found.
        binding.docSortContainer.setVisibility(View.GONE);
    }

    public final void applySortedImages(List<Uri> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Remembers the selected page's Uri so the selection follows it. For example, with b
        // selected in [a, b, c] and a new order of [b, c, a], targetIndex becomes 0.
        Uri selectedUri = imageList.isEmpty() ? null : imageList.get(pageState.innerPadding.get());
        imageList.clear();
        imageList.addAll(list);
        pageState.setOuterPadding(imageList.size());
        // indexOf returns the first match, so duplicate Uris select the earliest copy. A Uri
        // missing from the new list gives -1, which falls back to page 0.
        int targetIndex = selectedUri == null ? 0 : imageList.indexOf(selectedUri);
        if (targetIndex < 0) {
            targetIndex = 0;
        }
        showPreview(targetIndex);
    }

    // Ignores taps that come within 800 ms of the previous accepted one.
    public final boolean canClick() {
        long currentTime = SystemClock.elapsedRealtime();
        // For example, taps at 1000 ms and 1500 ms reject the second one. lastClickTime stays at
        // 1000, so a tap at 1800 ms is accepted.
        if (currentTime - lastClickTime < 800L) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    public final void saveDocument() {
        if (imageList.isEmpty()) {
            return;
        }
        Analytics.logClick(SUB_DOC_CONVERT, "save/" + imageList.size());
        // The request gets a copy of the list, so edits made while exporting do not change the
        // pages being written.
        DocExportRequest pdfRequest = new DocExportRequest(new ArrayList<>(imageList));
        // Any running export is cancelled so that only the latest save reports progress.
        if (saveTask != null) {
            saveTask.dispose();
        }
        NavUtil.openSaveActivity(this, false);
        // The first progress message, with value 5, is sent before the export is subscribed.
        progressTracker.sendSingle(99, 5, null, null);
        saveTask = PdfExporter.exportPdf(pdfRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSaveSuccess, this::onSaveFailed);
        // The full-screen ad is shown only if preloading has finished, and
        // AdPolicy.markSaveFullShown is called right after it.
        if (adManager.isAdLoaded(SF_ADS_CASE)) {
            adManager.showAd(SF_ADS_CASE);
            AdPolicy.markSaveFullShown();
        }
    }

    public final void onSaveSuccess(ExportProgress progress) {
        // An emission with a null uri is an intermediate step and forwards its progress value. One
        // carrying the saved uri is reported with 100 and logged as success.
        if (progress.uri != null) {
            progressTracker.sendSingle(110, 100, progress.uri, null);
            Analytics.logCategoryEvent(SUB_DOC_CONVERT, "save", "success");
        } else {
            progressTracker.sendSingle(102, progress.progress, null, null);
        }
    }

    public final void onSaveFailed(Throwable error) {
        Log.errorWithStack(SUB_DOC_CONVERT, error, "pdf export failed");
        progressTracker.sendSingle(101, 100, null, error);
        Analytics.logCategoryEvent(SUB_DOC_CONVERT, "save", "failed");
    }

    public final void editImage() {
        if (imageList.isEmpty()) {
            return;
        }
        // Stores the edited page's index so onActivityResult writes the result back to that page,
        // even if the selection changes in the meantime.
        replaceIndex = pageState.innerPadding.get();
        Uri imageUri = imageList.get(replaceIndex);
        NavUtil.openMarkupForResult(this, imageUri, EDIT_REQUEST);
    }

    public final void replaceImage() {
        if (imageList.isEmpty()) {
            return;
        }
        // The picker is not limited here, and onActivityResult keeps only the first Uri that comes
        // back.
        PickerHost.fromActivity(this)
            .builderFor(EditorType.imageTypes())
            .setEngine(new GlideImageLoader())
            .startForResult(REPLACE_REQUEST);
    }

    public final void addImages() {
        // For example, with 17 pages the picker allows at most 3 selections. At 20 pages nothing
        // opens.
        int remainingCount = MAX_PICK_COUNT - imageList.size();
        if (remainingCount <= 0) {
            return;
        }
        PickerHost.fromActivity(this)
            .builderFor(EditorType.imageTypes())
            .setEngine(new GlideImageLoader())
            .setCountable(true)
            .setMaxSelectable(remainingCount)
            .restrictOrientation(1)
            .startForResult(ADD_REQUEST);
    }

    /**
     * Prefers a single Uri under "i_p", then the first Uri of the picker list, and returns null
     * otherwise.
     */
    public static Uri getImageUriFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        Uri singleUri = (Uri) data.getParcelableExtra("i_p");
        if (singleUri != null) {
            return singleUri;
        }
        List<Uri> pickedUris = PickerHost.obtainResult(data);
        if (pickedUris == null || pickedUris.isEmpty()) {
            return null;
        }
        return pickedUris.get(0);
    }

    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

        @Override
        public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_doc_thumb, parent, false);
            return new ThumbnailViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
            Uri imageUri = imageList.get(position);
            GlideAccess.with(DocConvertPreviewActivity.this)
                .load(imageUri)
                .diskCacheStrategy(CachePolicy.FOR_PREVIEW)
                .into(holder.thumbImage);
            // Labels are 1-based, so position 0 shows "1".
            holder.indexLabel.setText(String.valueOf(position + 1));
            // The selected page gets a colored border and the others a transparent one.
            // showPreview rebinds all items so the border follows the selection.
            boolean selected = position == pageState.innerPadding.get();
            holder.thumbImage.setBorderColor(selected ? 0xFFFFEB3B : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(view -> onThumbnailClick(holder, view));
        }

        public final void onThumbnailClick(ThumbnailViewHolder holder, View view) {
            // The position is read at click time, so it reflects changes made after binding.
            // NO_POSITION (-1) is clamped to 0 by showPreview.
            int index = holder.getBindingAdapterPosition();
            showPreview(index);
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public final RoundedImageView thumbImage;
            public final TextView indexLabel;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                thumbImage = itemView.findViewById(R.id.doc_thumb_image);
                indexLabel = itemView.findViewById(R.id.doc_thumb_index);
            }
        }
    }

    @Override
    public void onItemClick(View view, Object item) {
        // All four actions share the 800 ms throttle, so a tap on any one briefly blocks the
        // others.
        if (!canClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.doc_action_edit) {
            editImage();
        } else if (id == R.id.doc_action_replace) {
            replaceImage();
        } else if (id == R.id.doc_action_sort) {
            sortImages();
        } else if (id == R.id.doc_action_add) {
            addImages();
        }
    }
}
