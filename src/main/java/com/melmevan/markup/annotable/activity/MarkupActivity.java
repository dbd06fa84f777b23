/*
 * Markup editor screen that opens either an image from the launching intent or a blank white
 * canvas. Start-up runs in order. initFromIntent reads the share flag, sets up the editor and asks
 * for storage and network permissions. Once they are granted, the consent form is shown if needed,
 * and only after it completes are the toolbar, tool menu and image load set up. An image waits for
 * the edit view's layout so it can be sized to that view, through LayoutChangeListener when a
 * layout is pending. The static methods are thin entry points that forward to instance or helper
 * methods.
 */
package com.melmevan.markup.annotable.activity;

import com.google.android.gms.ads.initialization.InitializationStatus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.util.AppConfigUtils;

import com.google.android.gms.ads.MobileAds;

import app.capture2.ImageEntry;

import app.editor.settings.ObjectSettings;

import listeners.AdInitListener;
import listeners.LongClickListener;
import listeners.NavigationListener;
import listeners.PreviewClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.markup.edit.MarkupToolbarMenu;

import app.core.PromoBannerKt;
import app.core.AppMiscUtil;
import app.core.Analytics;

import pro.capture.screenshot.databinding.ActivityImageEditBinding;

import observers.RefreshObserver;

import app.syvedex.ConsentManager;

import app.imageedit.ImageEditActivity;

import lookup.ServiceLocator;

import kotlin.collections.CollectionsKt;

import image.crop.ImageData;

public final class MarkupActivity extends ImageEditActivity implements RefreshObserver {
    public static final Companion Companion = new Companion(null);

    // Entry points used by the listener classes.
    public static void onCallback(InitializationStatus callback) {
        ignoreCallback(callback);
    }

    public static boolean onToolbarLongClick(MarkupActivity activity, View view) {
        return onLongClickInitAds(activity, view);
    }

    public static void onFinishClick(MarkupActivity activity, View view) {
        closeActivity(activity, view);
    }

    public static void onBackClick(MarkupActivity activity, View view) {
        goBack(activity, view);
    }

    public static final Uri getUriFromIntent(MarkupActivity activity, Intent intent) {
        return activity.getUriFromIntent(intent);
    }

    public static final void loadImageRequest(MarkupActivity activity, ImageEntry entry) {
        activity.requestImageLoad(entry);
    }

    @Override
    public boolean isWindowInsetsEnabled() {
        return false;
    }

    @Override
    public void initFromIntent() {
        Intent intent = getIntent();
        // fromShare is true only when the intent carries "f_st" set to true.
        fromShare = intent != null && intent.getBooleanExtra("f_st", false);
        // Editor set-up comes before the permission request, whose grant callback leads to the
        // image load.
        setupEditor();
        requestPermissions(CollectionsKt.listOf(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE"}));
    }

    @Override
    public void onPermissionsGranted() {
        // Loading waits for the consent flow to finish whatever the answer, since the callback
        // ignores consentDataCollected.
        ServiceLocator.get(ConsentManager.class).showConsentFormIfRequired(this, new ConsentManager.ConsentGatheringListener() {
            @Override
            public void onConsentGatheringComplete(boolean consentDataCollected) {
                setupToolbarAndLoad(getUriFromIntent(MarkupActivity.this, getIntent()));
            }
        });
    }

    /**
     * Finishes at once when there is neither a uri nor the markup_empty_canvas extra. The
     * empty-canvas flag wins over a uri when both are present. The toolbar long-click ad hook is
     * added only when AppConfigUtils.isOverseas is true.
     */
    @Override
    public void setupToolbarAndLoad(Uri uri) {
        boolean emptyCanvas = false;
        Intent intent = getIntent();
        if (intent != null) {
            emptyCanvas = intent.getBooleanExtra("markup_empty_canvas", false);
        }

        if (uri == null && !emptyCanvas) {
            finish();
            return;
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        binding.toolbar.setNavigationOnClickListener(new NavigationListener(this));
        // The tool menu is built from the binding handler's model, cast to ObjectSettings.
        showToolFragment(this, MarkupToolbarMenu.Companion.create(this, (ObjectSettings)
                binding.getHandler().model), false);

        if (emptyCanvas) {
            showEmptyCanvas();
        } else if (uri != null) {
            loadWhenLaidOut(uri);
        }

        if (AppConfigUtils.isOverseas()) {
            binding.toolbar.setOnLongClickListener(new LongClickListener(this));
        }
    }

    /**
     * Shows the loading view. It loads at once if the edit view has a current layout; otherwise it
     * defers to LayoutChangeListener, which loads after the next layout and removes itself. The
     * check matters because width and height are zero before layout and may be stale while a
     * layout is pending, and they size the ImageEntry.
     */
    public final void loadWhenLaidOut(Uri imageUri) {
        binding.editStateView.showLoadingView();
        final View editView = binding.editView;
        if (!editView.isLaidOut() || editView.isLayoutRequested()) {
            editView.addOnLayoutChangeListener(new LayoutChangeListener(imageUri, this));
        } else {
            ImageEntry entry = new ImageEntry(imageUri, editView.getWidth(), editView.getHeight());
            loadImageRequest(MarkupActivity.this, entry);
        }
    }

    /**
     * Builds a 100 by 100 white ARGB_8888 bitmap and hands it to onImageLoaded as image data with
     * Uri.EMPTY, passing the max resolution width for both final arguments.
     */
    public final void showEmptyCanvas() {
        Analytics.logClick("Markup", "empty");
        int size = 100;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        onImageLoaded(new ImageData(
                Uri.EMPTY, bitmap, 20, 0, 1.0f, AppMiscUtil.getMaxResolutionWidth(), AppMiscUtil.getMaxResolutionWidth()
        ));
    }

    public static final void ignoreCallback(InitializationStatus callback) {

    }

    public static final boolean onLongClickInitAds(MarkupActivity activity, View v) {
        // Initialises the ads SDK on a toolbar long click; returning true consumes the long click.
        MobileAds.initialize(activity, new AdInitListener());
        return true;
    }

    @Override
    public void setViewsVisibility(int visibility, int flags) {
        super.setViewsVisibility(visibility, flags);
        // The transition must begin before the visibility change so that it captures
        // binding.editUnreContainer's old state and animates to the new one.
        TransitionManager.beginDelayedTransition(binding.editUnreContainer, new AutoTransition());
        binding.editUnreContainer.setVisibility(visibility);
    }

    @Override
    public void setToolbarClickListener(View.OnClickListener listener) {
        // The given listener is replaced by a PreviewClickListener bound to this activity.
        super.setToolbarClickListener(new PreviewClickListener(this));
    }

    public static final void closeActivity(MarkupActivity activity, View view) {
        activity.finish();
    }

    public static final void goBack(MarkupActivity activity, View view) {
        activity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the promo banner on every resume.
        PromoBannerKt.bindPromoBanner(this);
    }

    @Override
    public void openTextDialog() {
        // Same entry as the text tile of the main panel.
        onToolSelected(com.melmevan.markup.annotable.R.id.text_input, "");
    }

    @Override
    public void refresh() {
        Analytics.logClick("Markup", "new");
        // CLEAR_TOP returns to an existing home activity in the task and clears the activities
        // above it; this editor then finishes.
        Intent mainIntent = new Intent(this, MarkupHomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Holds no state; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
}
