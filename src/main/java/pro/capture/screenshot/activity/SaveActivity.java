/*
 * Shows the result of a capture and lets the user save it, share it, preview it or edit it. The
 * result arrives in one of three ways: restored from saved state, passed as a URI in the "m_c_s_p"
 * extra, or through local broadcasts that stateReceiver handles after onCreate registers it and
 * sends notifyState(9). The presenter's state value drives the UI: 110 is a shown image that is
 * not yet saved, 111 is a saved result, 101 is an error and 99 is a cancel. onSaveClick runs
 * createSaveRequest asynchronously and reports to onSaveSuccess or showSaveError. onDestroy
 * releases the ad, sends notifyState(10) and unregisters the receiver.
 */
package pro.capture.screenshot.activity;

import app.util.AppConfigUtils;
import app.util.Log;
import app.util.ImageUtils;
import app.util.FileUtils;
import app.util.ToastUtils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.capture.presenter.SaveViewModel;
import app.core.Analytics;
import app.core.AppConstants;
import app.core.AppDialogUtil;
import app.core.AppMiscUtil;
import app.core.CaptureExceptionHandler;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.imageedit.BindingActivity;
import app.resources.GlideAccess;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevan.markup.annotable.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import app.ads2.AdSize;

import pro.capture.screenshot.databinding.ActivitySaveBinding;

import app.media.save.SaveState;

import listener.SaveActionListener;

import app.menu.MenuUtil;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
public class SaveActivity extends BindingActivity<ActivitySaveBinding>
        implements SaveActionListener {

    /**
     * This is the primary result. When several images arrive it is the first of them, and it is
     * the URI that edit, preview, PDF opening and single sharing use.
     */
    public Uri imageUri;

    /**
     * Always holds imageUri first after showImage or showImages; a size above 1 switches sharing
     * to ACTION_SEND_MULTIPLE.
     */
    public final List<Uri> imageUris = new ArrayList<>();

    /**
     * Holds the handle of the last save chain, so onSaveClick can refuse to start a second save
     * while one is running.
     */
    public Disposable saveTask;

    /**
     * A non-empty value marks the result as already stored. PDFs and multi-image results set it at
     * once, and onSaveSuccess sets it after copying.
     */
    public String savePath;

    /**
     * Called both when a purchase is confirmed and from onDestroy. It releases the same
     * "save_ads_case_v2" slot that onCreate loaded, then empties and hides the container.
     */
    private void clearAds() {
        binding.adContainer.clearBinding();
        adManager.releaseAd("save_ads_case_v2");
        binding.adContainer.removeAllViews();
        binding.adContainer.setVisibility(View.GONE);
    }

    /**
     * Checks the path suffix without regard to case, so "/x/Doc.PDF" gives true; getPath excludes
     * any query string, so "?v=1" does not hide the suffix.
     */
    public static boolean isPdf(@Nullable Uri uri) {
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        return path != null && path.toLowerCase().endsWith(".pdf");
    }

    @Override
    public void onPurchaseUpdated(boolean purchased) {
        if (purchased) {
            clearAds();
        }
        super.onPurchaseUpdated(purchased);
    }

    /**
     * The file path is turned into a shareable content URI before it is handed to another app.
     * Only ActivityNotFoundException is caught, which shows a toast.
     */
    public final void openPdf() {
        if (imageUri == null || imageUri.getPath() == null) {
            return;
        }
        try {
            Uri uri = com.bravolia.module.kernel.provider.ShareProvider.getShareUri(new File(imageUri.getPath()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.tip_no_app_to_open);
        }
    }

    @Override
    public void onPreviewClick() {
        Analytics.logCategoryEvent(getTag(), "click", "preview");
        // A PDF opens in an external viewer, since the in-app preview displays images only.
        if (isPdf(imageUri)) {
            openPdf();
            return;
        }
        NavUtil.openPreview(this, imageUri);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSaveClick(boolean auto) {
        // While saveTask exists and its isDisposed() returns false, the call only logs "save in progress",
        // so repeated taps or an auto save cannot start a second chain.
        if (saveTask != null && !saveTask.isDisposed()) {
            Log.logInfo(getTag(), "save in progress, return");
            return;
        }
        // Auto saves triggered from showImage are not logged as clicks.
        if (!auto) {
            Analytics.logCategoryEvent(getTag(), "click", "save");
        }
        binding.getPresenter().setSmooth(true);
        // A result that is already stored, such as a PDF or a multi-image result, just repeats the
        // path in a notice and moves to state 111 without copying again.
        if (!TextUtils.isEmpty(savePath)) {
            ToastUtils.showShortToast(getString(R.string.save_success_hint) + savePath);
            binding.getPresenter().setBrushWidth(111);
            return;
        }
        if (imageUri == null) {
            return;
        }
        // The write happens in createSaveRequest inside the chain. Its SaveState goes to
        // onSaveSuccess and any throwable goes to showSaveError.
        saveTask = Single.just(imageUri)
                .map(this::createSaveRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveSuccess, this::showSaveError);
    }

    @Override
    public void onShareClick() {
        Analytics.logCategoryEvent(getTag(), "click", "share");
        binding.getPresenter().setSmooth(true);
        // Several images are each turned from a file path into a shareable URI, because other apps
        // need the read grant.
        if (imageUris.size() > 1) {
            List<Uri> uris = new ArrayList<>();
            for (Uri imageUri : imageUris) {
                Uri provider = com.bravolia.module.kernel.provider.ShareProvider.getShareUri(new File(imageUri.getPath()));
                uris.add(provider);
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<Uri>) uris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
            } catch (ActivityNotFoundException ignore) {
            }
        } else if (isPdf(imageUri)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, com.bravolia.module.kernel.provider.ShareProvider.getShareUri(new File(imageUri.getPath())));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
            } catch (ActivityNotFoundException ignore) {
            }
        } else if (imageUri != null) {
            // A single image that is not a PDF is shared by file path through NavUtil.
            NavUtil.shareImage(this, getString(R.string.action_share), imageUri.getPath());
        }

        Log.logInfo(getTag(), "share to other: %s, count: %s", imageUri, imageUris.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        SaveViewModel viewModel = new SaveViewModel(this);
        binding.setViewModel(viewModel);
        binding.setPresenter(viewModel.presenter);
        // The progress bar starts at 0 for the broadcast path, where 102 events then advance it.
        updateProgressBar(0);

        Intent intent = getIntent();
        // Restoring takes priority over the intent extra. States 102 and 99 end the screen because
        // a capture that was running or cancelled cannot be resumed.
        if (savedInstanceState != null) {
            int state = savedInstanceState.getInt("sa_s");
            if (state == 102 || state == 99) {
                finish();
                return;
            }
            Uri uri = savedInstanceState.getParcelable("sa_u");
            // Only state 110 with a stored URI restores the image and the hint flag; every other
            // state, 111 included, goes to showSaveError(null), which sets 101 without logging.
            if (state == 110 && uri != null) {
                showImage(uri);
                boolean saveHint = savedInstanceState.getBoolean("sa_s_h");
                viewModel.presenter.setSmooth(saveHint);
            } else {
                showSaveError(null);
            }
        } else if (intent != null && intent.hasExtra("m_c_s_p")) {
            showImage(intent.getParcelableExtra("m_c_s_p"));
        } else {
            // The receiver is registered only on this branch, so only this path gets progress,
            // error, result and cancel events; notifyState(9) is sent after registering it.
            IntentFilter filter = new IntentFilter("m_s_i");
            LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, filter);
            notifyState(9);
        }
        // The order of this array decides the order of the save and share buttons in the flow
        // layout.
        binding.flow.setReferencedIds(new int[]{
                R.id.save_save, R.id.save_share, R.id.save_fb,
                R.id.save_ig, R.id.save_mg, R.id.save_telegram,
                R.id.save_whatsapp, R.id.save_wc
        });
        binding.adContainer.loadAd("save_ads_case_v2", AdSize.LARGE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuUtil.inflate(getMenuInflater(), this, R.menu.menu_save, menu);
        // The edit item is shown only when the launching intent sets "s_e_n" to true.
        if (getIntent() != null && getIntent().getBooleanExtra("s_e_n", false)) {
            menu.findItem(R.id.save_edit).setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The ad is released and state 10 is sent before super.onDestroy, while the binding and
        // context are still usable.
        if (saveTask != null) {
            saveTask.dispose();
        }
        clearAds();
        notifyState(10);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save_home) {
            onHomeClick();
            return true;
        } else if (id == R.id.save_edit) {
            editImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (binding != null && binding.getPresenter() != null) {
            int saveState = binding.getPresenter().brushWidth.get();
            outState.putInt("sa_s", saveState);
            outState.putBoolean("sa_s_h", binding.getPresenter().smooth.get());
            outState.putParcelable("sa_u", imageUri);
        }
    }

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing "m_s_i" value reads as 0, which matches no case, so the intent is ignored.
            int state = intent.getIntExtra("m_s_i", 0);
            Uri uri = intent.getParcelableExtra("m_c_s_p");
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra("m_c_s_p_l");
            Throwable throwable = (Throwable) intent.getSerializableExtra("m_c_s_e");
            switch (state) {
                case 102:
                    // The progress value defaults to 10 when the broadcast carries none.
                    updateProgressBar(intent.getIntExtra("m_s_p", 10));
                    break;
                case 101:
                    showSaveError(throwable);
                    break;
                case 110:
                    // A non-empty list wins over the single URI, so one 110 event can deliver
                    // several results.
                    if (uris != null && !uris.isEmpty()) {
                        showImages(uris);
                    } else {
                        showImage(uri);
                    }
                    break;
                case 99:
                    // The state is set to 99 first, so a later onSaveInstanceState stores 99 and a
                    // restore finishes the screen; the bar then drops to 5.
                    markCancelled();
                    updateProgressBar(5);
                    break;
            }
        }
    };

    /**
     * Runs inside the save chain. The source image is written in the configured image format to a
     * new file named for that format, and the file URI is returned in a SaveState.
     */
    public final SaveState createSaveRequest(Uri image) throws Exception {
        String format = ConfigUtil.getImageFormat();
        File file = FileUtils.createCacheFile(format);
        Uri uri = ImageUtils.saveBitmap(this, ImageUtils.decodeUri(this, image, new BitmapFactory.Options()), Uri.fromFile(file), ImageUtils.getCompressFormat(format), ConfigUtil.getImageQuality(), true);
        return new SaveState(110, 100, uri);
    }

    /**
     * The adapter keeps the list passed to showImages rather than imageUris, and is used only for
     * multi-image results.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

        public final List<Uri> uris;

        public ThumbnailAdapter(List<Uri> uris) {
            this.uris = uris;
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }

        public final void onThumbnailClick(int index, Uri item, View view) {
            Analytics.logCategoryEvent(getTag(), "click", "preview/" + index);
            NavUtil.openPreview(SaveActivity.this, item);
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbnailHolder holder, int position) {
            Uri uri = uris.get(position);
            GlideAccess.with(SaveActivity.this).load(uri)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.thumbView);
            // Positions start at 0, but the numbers shown start at 1, so the first thumbnail shows
            // "1".
            holder.indexView.setText(String.valueOf(position + 1));
            // The listener captures the position and URI at bind time, and a tap opens that
            // thumbnail in the in-app preview.
            holder.itemView.setOnClickListener(view -> onThumbnailClick(position, uri, view));
        }

        @NonNull
        @Override
        public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_save_image, parent, false);
            return new ThumbnailHolder(view);
        }

        public class ThumbnailHolder extends RecyclerView.ViewHolder {
            public final RoundedImageView thumbView;
            public final TextView indexView;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.save_image_thumb);
                indexView = itemView.findViewById(R.id.save_image_index);
            }
        }
    }

    public void editImage() {
        // Editing needs a finished result, either 110 or 111. State 101 gets a failure toast, and
        // any other state, such as a capture still running, gets a "saving" toast.
        if (binding.getPresenter().brushWidth.get() == 110
                || binding.getPresenter().brushWidth.get() == 111) {
            Analytics.logCategoryEvent(getTag(), "click", "edit");
            NavUtil.openEditor(this, imageUri);
            finish();
        } else if (binding.getPresenter().brushWidth.get() == 101) {
            ToastUtils.showToast(R.string.save_fail);
        } else {
            ToastUtils.showToast(R.string.saving_image);
        }
    }

    public final void showImage(Uri uri) {
        if (uri == null) {
            return;
        }
        // Resets the shared fields to one entry, so an earlier multi-image result does not remain.
        imageUri = uri;
        imageUris.clear();
        imageUris.add(uri);
        savePath = null;
        boolean pdf = isPdf(uri);
        binding.getPresenter().setOpacity(1);
        // A PDF is stored already, so it moves straight to 111 and shows its path; images stay at
        // 110 until saved.
        binding.getPresenter().setBrushWidth(pdf ? 111 : 110);
        if (pdf) {
            savePath = uri.getPath();
            binding.thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            binding.thumbnailView.setImageResource(R.drawable.ic_doc_convert);
            binding.labelView.setVisibility(View.VISIBLE);
            binding.labelView.setText(getString(R.string.save_success_hint) + savePath);
        } else {
            GlideAccess.with(this).load(uri)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(binding.thumbnailView);
        }
        // Runs on every call, including when state is restored, so the save count goes up and the
        // rate dialog may appear each time.
        AppMiscUtil.increaseSaveCount();
        AppDialogUtil.maybeShowRateDialog(this);
        // With auto screenshot enabled, images are saved as soon as they are shown;
        // onSaveClick(true) skips the click log.
        if (!pdf && ConfigUtil.isAutoScreenshot()) {
            onSaveClick(true);
        }
    }

    public final void showImages(List<Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            return;
        }
        imageUris.clear();
        imageUris.addAll(uris);
        // The first URI stands in as imageUri and savePath, and state 111 is set directly, so no
        // copy step runs for multi-image results.
        imageUri = uris.get(0);
        savePath = imageUri.getPath();
        binding.getPresenter().setOpacity(uris.size());
        binding.getPresenter().setBrushWidth(111);
        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ThumbnailAdapter(uris));
        AppMiscUtil.increaseSaveCount();
        AppDialogUtil.maybeShowRateDialog(this);
    }

    @Override
    public void onHomeClick() {
        Analytics.logCategoryEvent(getTag(), "click", "home");
        NavUtil.openMarkupHome(this);
    }

    @Override
    public void onShareToApp(String appName, String appPackage) {
        // The target is checked before the intent is built; an app that is not installed gets a
        // toast with its name.
        if (AppConfigUtils.isAppInstalled(appPackage)) {
            Intent intent;
            if (imageUris.size() > 1) {
                ArrayList<Uri> uris = new ArrayList<>();
                for (Uri imageUri : imageUris) {
                    Uri provider = com.bravolia.module.kernel.provider.ShareProvider.getShareUri(new File(imageUri.getPath()));
                    uris.add(provider);
                }
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType(isPdf(imageUri) ? "application/pdf" : "image/*");
                intent.putExtra(Intent.EXTRA_STREAM,
                        com.bravolia.module.kernel.provider.ShareProvider.getShareUri(new File(imageUri.getPath())));
            }
            // Naming the package sends the share straight to that app instead of showing a
            // chooser.
            intent.setPackage(appPackage);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setFlags replaces the flags added above, so FLAG_GRANT_READ_URI_PERMISSION is
            // included again here to keep the read grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignore) {
            }
            Analytics.logCategoryEvent(getTag(), "click", "shareTo" + appName);
        } else {
            ToastUtils.showShortToast(getString(R.string.tip_not_install, appName));
        }
        Log.logInfo(getTag(), "share to app: %s, count=%s, %s", imageUri, imageUris.size(), appName);
    }

    public final void showSaveError(Throwable throwable) {
        // The error state is always set. Logging and analytics run only when a throwable is
        // present, and the restore path passes null.
        binding.getPresenter().setBrushWidth(101);
        if (throwable != null) {
            Log.errorWithStack(getTag(), throwable, "save failed");
            Analytics.logScreenCapture(getTag(), "failed", CaptureExceptionHandler.handleCaptureException(this,
                    throwable, getString(R.string.save_fail)));
        }
    }

    public final void updateProgressBar(int progress) {
        binding.progressView.setProgress(progress);
    }

    public final void markCancelled() {
        binding.getPresenter().setBrushWidth(99);
    }

    public final void onSaveSuccess(SaveState result) {
        // The saved file's path becomes savePath, so a later onSaveClick only repeats this path
        // instead of copying again.
        savePath = result.path.getPath();
        binding.getPresenter().setBrushWidth(111);
        ToastUtils.showShortToast(getString(R.string.save_success_hint) + savePath);
        Log.logInfo(getTag(), "save to gallery, save path: %s", savePath);
        Analytics.logScreenCapture(getTag(), "success", null);
    }

    /**
     * Sends the state as an int under the same key as the action string. onCreate sends 9 after
     * registering the receiver, and onDestroy sends 10.
     */
    public final void notifyState(int state) {
        Intent intent = new Intent(AppConstants.savingMessageAction);
        intent.putExtra(AppConstants.savingMessageAction, state);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
