/*
 * Runs the Markup home screen: it builds hero cards and function tiles from fixed lazy lists and
 * routes their clicks by view id to pickers, the camera, the map, web capture or an empty canvas.
 * Screens that return a Uri come back through onActivityResult, which sends it on to
 * MarkupActivity under the "i_p" extra. The recent list is reloaded from RecentRepository on a
 * background thread on each resume. The unfiltered result is kept in recentItems, and
 * refreshRecentList applies the chip filter whenever the items or the filter change. Deleting an
 * item goes through a file path, the content resolver or a system confirmation request, depending
 * on the Android level and the item type. Ads and the pro card are shown, hidden or reloaded on
 * consent, on purchase changes and on resume, and are cancelled on destroy.
 */
package com.melmevan.markup.annotable.activity;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.LinearSnapHelper;
import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt;
import com.melmevan.markup.annotable.R;

import app.ads2.AdSize;
import app.imageedit.BaseToolbarActivity;
import app.syvedex.BgAdManager;
import app.syvedex.ConsentManager;
import app.util.AppConfigUtils;
import app.util.FileUtils;
import app.util.Log;
import app.util.SdkVersion;
import app.util.SecurityExceptionChecker;
import app.util.ToastUtils;
import app.core.AdPolicy;
import app.core.Analytics;
import app.core.PromoBannerKt;
import app.core.AppMiscUtil;
import app.core.NavUtil;
import lookup.ServiceLocator;
import markuphome.AdapterItemCallback;
import markuphome.AdapterItemCallback2;
import markuphome.AdapterProvider;
import markuphome.BannerAdListener;
import markuphome.ConsumerWrapper;
import markuphome.DeleteConfirmListener;
import markuphome.DeleteRequestBuilder;
import markuphome.ErrorConsumer;
import markuphome.ErrorHandler;
import markuphome.ExceptionExtractor;
import markuphome.FilterCheckListener;
import markuphome.FuncClickListener;
import markuphome.HeroClickListener;
import markuphome.IntentSenderBuilder;
import markuphome.IntentSenderExtractor;
import markuphome.LazyFuncProvider;
import markuphome.LazyHeroProvider;
import markuphome.NativeAdListener2;
import markuphome.ProCardClickListener;
import markuphome.RecentLoadTask;
import markuphome.RecentsCallback;
import markuphome.ResultCallback;
import app.menu.MenuUtil;
import app.picker.EditorType;
import app.picker.PickerHost;
import app.editor.panel.PurchaseDialogFragment;
import recentlist.RecentAdapter;
import recentmodel.FilterType;
import recentmodel.RecentItem;
import recentrepo.RecentRepository;
import app.image.GlideImageLoader;
import viewbinding.FuncViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import pro.capture.screenshot.activity.DocConvertPreviewActivity;
import pro.capture.screenshot.activity.SplitEditActivity;
import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.databinding.ActivityMarkupHomeBinding;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Home hub for Markup: hero cards, function tiles and a recent list.
 */
public final class MarkupHomeActivity extends BaseToolbarActivity<ActivityMarkupHomeBinding> implements FuncViewModel, PurChangeReceiver.PurChangeListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Full, unfiltered list from the last load; it starts empty and is replaced, never changed in
     * place, so refreshRecentList can filter it again at any time.
     */
    public List<RecentItem> recentItems;
    /**
     * Registered as a field initialiser so it is in place before the activity starts, as the
     * Activity Result API requires; deleteRecent uses it for both the Android 11+ delete request
     * and the Android 10 permission request.
     */
    @NonNull
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ResultCallback(this));
    /**
     * The lazy lists are built on first access, because they call getString and the activity has
     * no resources while its fields are being set up.
     */
    public final Lazy<List<HeroEntry>> heroItems = LazyKt.lazy(new LazyHeroProvider(this));
    public final Lazy<List<FuncEntry>> funcItems = LazyKt.lazy(new LazyFuncProvider(this));
    /**
     * Set just before the camera is launched, and read back when result 17 arrives, because a
     * full-size capture returns no data Intent to read the Uri from.
     */
    public Uri cameraUri;
    /**
     * Current chip filter; the chip listener changes it, and refreshRecentList reads it.
     */
    public FilterType filter;
    /**
     * Built lazily, so setupRecentList and updateRecentBoxHeight share the same adapter instance
     * whichever of them runs first.
     */
    @NonNull
    public final Lazy<RecentAdapter> recentAdapter = LazyKt.lazy(new AdapterProvider(this));
    /**
     * Holds the pending recent-list load, so a new load or onDestroy can cancel it.
     */
    @Nullable
    public Disposable disposable;

    /**
     * Starts with no recents and the ALL filter, which matches the "all" chip that setupRecentList
     * checks.
     */
    public MarkupHomeActivity() {
        super();
        this.recentItems = CollectionsKt.emptyList();
        this.filter = FilterType.ALL;
    }

    /**
     * Static holder with no members; the constructor that takes a DefaultConstructorMarker just
     * delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }

    /**
     * Immutable value for one hero card: the id is used as the card's view id, then come the
     * background drawable, the icon string and the title and description string resources.
     */
    public static final class HeroEntry {
        public final int bgRes;
        public final int descRes;
        public final String iconStr;
        public final int id;
        public final int titleRes;

        /**
         * Two entries are equal when all five fields match; iconStr is compared by content.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HeroEntry)) {
                return false;
            }
            HeroEntry heroEntry = (HeroEntry) other;
            if (this.id != heroEntry.id) {
                return false;
            }
            if (this.bgRes != heroEntry.bgRes) {
                return false;
            }
            if (!Intrinsics.areEqual(this.iconStr, heroEntry.iconStr)) {
                return false;
            }
            if (this.titleRes != heroEntry.titleRes) {
                return false;
            }
            return this.descRes == heroEntry.descRes;
        }

        public final int getBgRes() {
            return this.bgRes;
        }

        public final int getDescRes() {
            return this.descRes;
        }

        @NonNull
        public final String getIconStr() {
            return this.iconStr;
        }

        public final int getId() {
            return this.id;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }

        /**
         * Folds the fields in order with the multiplier 31, and int overflow simply wraps. For
         * example, id 1, bgRes 2, an icon hash of 0, titleRes 3 and descRes 4 give
         * ((((1*31+2)*31+0)*31+3)*31+4) = 983200.
         */
        @Override
        public int hashCode() {
            return (((((((this.id * 31) + this.bgRes) * 31) + this.iconStr.hashCode()) * 31) + this.titleRes) * 31) + this.descRes;
        }

        @NonNull
        @Override
        public String toString() {
            return "HeroEntry(id=" + this.id + ", bgRes=" + this.bgRes + ", iconStr=" + this.iconStr + ", titleRes=" + this.titleRes + ", descRes=" + this.descRes + ")";
        }

        /**
         * iconStr is checked for null at construction time, so hashCode and the getters can use it
         * without a check.
         */
        public HeroEntry(int id, int bgRes, @NonNull String iconStr, int titleRes, int descRes) {
            Intrinsics.checkNotNullParameter(iconStr, "iconStr");
            this.id = id;
            this.bgRes = bgRes;
            this.iconStr = iconStr;
            this.titleRes = titleRes;
            this.descRes = descRes;
        }
    }

    /**
     * Immutable value for one function tile: the id of an existing layout view, the icon string,
     * the label resource and whether the "new" badge shows.
     */
    public static final class FuncEntry {
        public final String iconStr;
        public final int id;
        public final boolean isNew;
        public final int labelRes;

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FuncEntry)) {
                return false;
            }
            FuncEntry funcEntry = (FuncEntry) other;
            if (this.id != funcEntry.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.iconStr, funcEntry.iconStr)) {
                return false;
            }
            if (this.labelRes != funcEntry.labelRes) {
                return false;
            }
            return this.isNew == funcEntry.isNew;
        }

        @NonNull
        public final String getIconStr() {
            return this.iconStr;
        }

        public final int getId() {
            return this.id;
        }

        public final int getLabelRes() {
            return this.labelRes;
        }

        /**
         * Same 31-based fold as HeroEntry, with isNew added last as Boolean.hashCode (1231 for
         * true, 1237 for false).
         */
        @Override
        public int hashCode() {
            return (((((this.id * 31) + this.iconStr.hashCode()) * 31) + this.labelRes) * 31) + Boolean.hashCode(this.isNew);
        }

        public final boolean isNew() {
            return this.isNew;
        }

        @NonNull
        @Override
        public String toString() {
            return "FuncEntry(id=" + this.id + ", iconStr=" + this.iconStr + ", labelRes=" + this.labelRes + ", isNew=" + this.isNew + ")";
        }

        public FuncEntry(int id, @NonNull String iconStr, int labelRes, boolean z) {
            Intrinsics.checkNotNullParameter(iconStr, "iconStr");
            this.id = id;
            this.iconStr = iconStr;
            this.labelRes = labelRes;
            this.isNew = z;
        }

        /**
         * Default-argument constructor: bit 8 of the mask means isNew was left out, so it becomes
         * false. Every tile in funcItems$lambda$2 except split passes mask 8, and (8 & 8) != 0
         * gives false.
         */
        public /* synthetic */ FuncEntry(int id, String iconStr, int labelRes, boolean isNew, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(id, iconStr, labelRes, (i & 8) != 0 ? false : isNew);
        }
    }

    /**
     * Success path for a load: it stores the new list as the unfiltered set and re-applies the
     * current filter.
     */
    public static final Unit applyRecents$lambda$9(MarkupHomeActivity markupHomeActivity, List list) {
        Intrinsics.checkNotNull(list);
        markupHomeActivity.recentItems = list;
        markupHomeActivity.refreshRecentList();
        return Unit.INSTANCE;
    }

    /**
     * Passes a single value to a Kotlin function, so the function can be used where a Java
     * consumer is expected.
     */
    public static final void invokeConsumer(Function1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Failure path for a load: it logs the message and shows an empty list instead of leaving
     * stale items on screen.
     */
    public static final Unit onReloadRecentsFailed$lambda$8(MarkupHomeActivity markupHomeActivity, Throwable th2) {
        Log.warn("MarkupHome", "reloadRecents failed: " + th2.getMessage());
        markupHomeActivity.recentItems = CollectionsKt.emptyList();
        markupHomeActivity.refreshRecentList();
        return Unit.INSTANCE;
    }

    /**
     * Same forwarding as invokeConsumer, for the subscriber side.
     */
    public static final void invokeSubscriber$lambda$7(Function1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Func tile and hero card clicks both end up in onItemClick with no model, so routing depends
     * on the view id alone.
     */
    public static final void bindFuncItems$lambda$6(MarkupHomeActivity markupHomeActivity, View view) {
        markupHomeActivity.onItemClick(view, null);
    }

    public static final void bindHeroItems$lambda$5(MarkupHomeActivity markupHomeActivity, View view) {
        markupHomeActivity.onItemClick(view, null);
    }

    /**
     * Logs the tap, then opens the purchase dialog under the tag "PurchaseDialog".
     */
    public static final void bindProCard$lambda$4(MarkupHomeActivity markupHomeActivity, View view) {
        Analytics.logClick("MarkupHome", "pro_card");
        // The existing dialog found by its tag is reused, so repeated taps don't stack copies. If
        // that dialog is already visible, nothing happens; if the tag belongs to some other kind
        // of fragment, a new dialog is created.
        Fragment fragment = markupHomeActivity.getSupportFragmentManager().findFragmentByTag("PurchaseDialog");
        if (fragment instanceof PurchaseDialogFragment) {
            PurchaseDialogFragment purchaseDialog = (PurchaseDialogFragment) fragment;
            if (!purchaseDialog.isVisible()) {
                purchaseDialog.show(markupHomeActivity.getSupportFragmentManager(), "PurchaseDialog");
            }
            return;
        }
        PurchaseDialogFragment.newInstanceWithMode("MarkupHome", true, null).show(markupHomeActivity.getSupportFragmentManager(), "PurchaseDialog");
    }

    /**
     * Chip ids map to filters; any other id, including the one sent when no chip is checked, falls
     * back to ALL.
     */
    public static final void setupRecentList$lambda$3(MarkupHomeActivity markupHomeActivity, ChipGroup group, int checkedId) {
        FilterType filterType;
        if (checkedId == R.id.home_recent_filter_image) {
            filterType = FilterType.IMAGE;
        } else if (checkedId == R.id.home_recent_filter_pdf) {
            filterType = FilterType.PDF;
        } else {
            filterType = FilterType.ALL;
        }
        // The list is refiltered only when the filter really changes, so checking the same chip
        // again does nothing.
        if (filterType != markupHomeActivity.filter) {
            markupHomeActivity.filter = filterType;
            markupHomeActivity.refreshRecentList();
        }
    }

    /**
     * Result code -1 is RESULT_OK; the list is reloaded only when the user confirmed the system
     * request, and a cancel leaves it as it is.
     */
    public static final void deleteLauncher$lambda$0(MarkupHomeActivity markupHomeActivity, ActivityResult result) {
        if (result.getResultCode() == -1) {
            markupHomeActivity.reloadRecents();
        }
    }

    /**
     * Builds the six tiles. Only split shows the badge; the others take isNew from the default
     * constructor, which gives false. List order does not place the tiles, because bindFuncItems
     * finds each one by id in the layout.
     */
    public static final List funcItems$lambda$2(MarkupHomeActivity markupHomeActivity) {
        String splitIcon = markupHomeActivity.getString(R.string.gmd_content_cut);
        Intrinsics.checkNotNullExpressionValue(splitIcon, "getString(...)");
        FuncEntry split = new FuncEntry(R.id.home_split, splitIcon, R.string.home_func_split, true);
        String collageIcon = markupHomeActivity.getString(R.string.gmd_collections);
        Intrinsics.checkNotNullExpressionValue(collageIcon, "getString(...)");
        FuncEntry collage = new FuncEntry(R.id.home_collage, collageIcon, R.string.home_func_collage, false, 8, null);
        String cameraIcon = markupHomeActivity.getString(R.string.gmd_camera_alt);
        Intrinsics.checkNotNullExpressionValue(cameraIcon, "getString(...)");
        FuncEntry camera = new FuncEntry(R.id.home_camera, cameraIcon, R.string.home_func_camera, false, 8, null);
        String webIcon = markupHomeActivity.getString(R.string.faw_globe_asia);
        Intrinsics.checkNotNullExpressionValue(webIcon, "getString(...)");
        FuncEntry web = new FuncEntry(R.id.home_web, webIcon, R.string.home_func_web, false, 8, null);
        String mapIcon = markupHomeActivity.getString(R.string.faw_map_marked_alt);
        Intrinsics.checkNotNullExpressionValue(mapIcon, "getString(...)");
        FuncEntry map = new FuncEntry(R.id.home_map, mapIcon, R.string.home_func_map, false, 8, null);
        String emptyIcon = markupHomeActivity.getString(R.string.faw_sticky_note);
        Intrinsics.checkNotNullExpressionValue(emptyIcon, "getString(...)");
        return CollectionsKt.listOf(new FuncEntry[]{split, collage, camera, web, map,
                new FuncEntry(R.id.home_empty, emptyIcon, R.string.home_func_empty, false, 8, null)});
    }

    /**
     * Builds the two hero cards. bindHeroItems adds them in list order, so markup is placed first
     * and pdf second in the row.
     */
    public static final List heroItems$lambda$1(MarkupHomeActivity markupHomeActivity) {
        String markupIcon = markupHomeActivity.getString(R.string.gmd_brush);
        Intrinsics.checkNotNullExpressionValue(markupIcon, "getString(...)");
        HeroEntry markup = new HeroEntry(R.id.home_markup, R.drawable.bg_home_hero_markup, markupIcon, R.string.home_hero_markup,
                R.string.home_hero_markup_desc);
        String pdfIcon = markupHomeActivity.getString(R.string.gmd_picture_as_pdf);
        Intrinsics.checkNotNullExpressionValue(pdfIcon, "getString(...)");
        return CollectionsKt.listOf(new HeroEntry[]{markup,
                new HeroEntry(R.id.home_pdf, R.drawable.bg_home_hero_pdf, pdfIcon, R.string.home_hero_pdf,
                        R.string.home_hero_pdf_desc)});
    }

    /**
     * Reloads the banner ad.
     */
    public static final void onPurchaseUpdated$lambda$10(MarkupHomeActivity markupHomeActivity) {
        markupHomeActivity.loadBannerAd();
    }

    /**
     * Reloads the native ad.
     */
    public static final void onPurchaseUpdated$lambda$11(MarkupHomeActivity markupHomeActivity) {
        markupHomeActivity.loadNativeAd();
    }

    /**
     * Positive button action of the delete dialog: it deletes the item the dialog was opened for.
     */
    public static final void confirmDeleteRecent$lambda$12(MarkupHomeActivity markupHomeActivity, RecentItem recentItem, DialogInterface dialogInterface, int which) {
        markupHomeActivity.deleteRecent(recentItem);
    }

    /**
     * Creates the recent list adapter with two item callbacks bound to this activity.
     */
    public static final RecentAdapter recentAdapter$lambda$15(MarkupHomeActivity markupHomeActivity) {
        return new RecentAdapter(null, new AdapterItemCallback(markupHomeActivity), new AdapterItemCallback2(markupHomeActivity), 1, null);
    }

    /**
     * Opens a recent item after checking it for null.
     */
    public static final Unit recentAdapter$lambda$15$lambda$13(MarkupHomeActivity markupHomeActivity, RecentItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        markupHomeActivity.openRecentItem(it);
        return Unit.INSTANCE;
    }

    /**
     * Asks the user to confirm deletion of a recent item after checking it for null.
     */
    public static final Unit recentAdapter$lambda$15$lambda$14(MarkupHomeActivity markupHomeActivity, RecentItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        markupHomeActivity.confirmDeleteRecent(it);
        return Unit.INSTANCE;
    }

    /**
     * Runs on the io scheduler and reads the recent list from RecentRepository.
     */
    public static final List reloadRecents$lambda$16(MarkupHomeActivity markupHomeActivity) {
        return RecentRepository.INSTANCE.load(markupHomeActivity);
    }

    /**
     * Launches the image picker in countable mode with StitchEditActivity as the target.
     */
    public void openCollage() {
        Analytics.logClick(getTag(), "collage");
        // At least two items must be picked, and at most AppMiscUtil.getMaxSelectionCount().
        PickerHost.fromActivity(this).builderFor(EditorType.imageTypes()).setEngine(new GlideImageLoader()).setCountable(true).setMaxSelectable(AppMiscUtil.getMaxSelectionCount()).setMinSelectable(2).launch(StitchEditActivity.class);
    }

    /**
     * Every path that receives a Uri ends here; "i_p" is the same key that onActivityResult reads
     * results from.
     */
    public final void startMarkupActivity(Uri uri) {
        Log.logInfo("MarkupHome", "startMarkupActivity uri=%s", uri);
        Intent intent = new Intent(this, (Class<?>) MarkupActivity.class);
        intent.putExtra("i_p", uri);
        startActivity(intent);
    }

    /**
     * Sizes both the adapter rows and the box around them from the current screen. For example,
     * 2400 px at density 3 is 800 dp, 13% of that is 104 dp, so rows are 312 px; 1280 px at
     * density 2 gives 83 dp, which is raised to 88, so rows are 176 px.
     */
    public final void updateRecentBoxHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float f = displayMetrics.heightPixels;
        float f2 = displayMetrics.density;
        // recent row height: 13% of the screen height in dp, kept between 88 and 140 dp
        int clamp = (int) (RangesKt.coerceIn((int) ((f / f2) * 0.13f), 88, 140) * f2);
        getRecentAdapter().setItemHeight(clamp);
        // The box is 8 dp taller than a row, so 312 px rows give a 336 px box at density 3.
        int i = clamp + ((int) (8 * f2));
        View view = this.binding.recentBox;
        Intrinsics.checkNotNullExpressionValue(view, "homeRecentBox");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = i;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Fills in tiles that already exist in the layout, looked up by each entry's id. An entry with
     * no matching view is skipped, and a missing child view leaves that part unset.
     */
    public final void bindFuncItems() {
        FuncEntry[] funcEntryArr = (FuncEntry[]) getFuncItems().toArray(new FuncEntry[0]);
        int length = funcEntryArr.length;
        int i = 0;
        while (i < length) {
            FuncEntry funcEntry = funcEntryArr[i];
            View findViewById = findViewById(funcEntry.getId());
            if (findViewById != null) {
                IconicsImageView iconicsImageView = (IconicsImageView) findViewById.findViewById(R.id.func_icon);
                if (iconicsImageView != null) {
                    IconicsDrawable icon = iconicsImageView.getIcon();
                    // The icon string is applied only when the image view already has an Iconics
                    // drawable; otherwise the tile keeps no icon.
                    if (icon != null) {
                        IconicsDrawableExtensionsKt.icon(icon, funcEntry.getIconStr());
                    }
                }
                TextView textView = (TextView) findViewById.findViewById(R.id.func_label);
                if (textView != null) {
                    textView.setText(funcEntry.getLabelRes());
                }
                View findViewById2 = findViewById.findViewById(R.id.func_badge);
                if (findViewById2 != null) {
                    // Visibility 0 is VISIBLE and 8 is GONE, so the badge takes up no space on
                    // tiles that are not new.
                    findViewById2.setVisibility(funcEntry.isNew() ? 0 : 8);
                }
                // Each tile gets its own listener, which routes by view id through onItemClick.
                findViewById.setOnClickListener(new FuncClickListener(this));
            }
            i++;
        }
    }

    /**
     * Rebuilds the hero row from scratch: views are inflated in list order, given their entry ids,
     * and laid out with equal widths.
     */
    public final void bindHeroItems() {
        ViewGroup heroRow = this.binding.heroRow;
        Intrinsics.checkNotNullExpressionValue(heroRow, "homeHeroRow");
        LayoutInflater from = LayoutInflater.from(this);
        int i = 0;
        // A 10 dp gap, in pixels, used between neighbouring cards.
        int i2 = (int) (getResources().getDisplayMetrics().density * 10);
        // Clears the row first, so calling this again does not duplicate the cards.
        heroRow.removeAllViews();
        for (Object obj : getHeroItems()) {
            int i3 = i + 1;
            // Stops if the running index ever overflows; it rises by one for each entry.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            HeroEntry heroEntry = (HeroEntry) obj;
            View inflate = from.inflate(R.layout.item_markup_home_hero, heroRow, false);
            // The entry id becomes the view id, which is what onItemClick routes on.
            inflate.setId(heroEntry.getId());
            inflate.setBackgroundResource(heroEntry.getBgRes());
            IconicsImageView iconicsImageView = (IconicsImageView) inflate.findViewById(R.id.hero_icon);
            if (iconicsImageView != null) {
                IconicsDrawable icon = iconicsImageView.getIcon();
                if (icon != null) {
                    IconicsDrawableExtensionsKt.icon(icon, heroEntry.getIconStr());
                }
            }
            TextView textView = (TextView) inflate.findViewById(R.id.hero_title);
            if (textView != null) {
                textView.setText(heroEntry.getTitleRes());
            }
            TextView textView2 = (TextView) inflate.findViewById(R.id.hero_desc);
            if (textView2 != null) {
                textView2.setText(heroEntry.getDescRes());
            }
            inflate.setOnClickListener(new HeroClickListener(this));
            // Width 0 with weight 1 and height WRAP_CONTENT (-2), so the cards share the row width
            // equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            // Only cards after the first get the start margin, so the gaps fall between cards and
            // not at the row's edge.
            if (i > 0) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(i2);
            }
            inflate.setLayoutParams(layoutParams);
            heroRow.addView(inflate);
            i = i3;
        }
    }

    /**
     * Hides the card with GONE when AppConfigUtils.isNetworkReady() is true and shows it
     * otherwise. It is called from onCreate, onResume and onPurchaseUpdated, so the card follows
     * the current state.
     */
    public final void bindProCard() {
        View findViewById = findViewById(R.id.home_pro_card);
        if (findViewById == null) {
            return;
        }
        findViewById.setVisibility(AppConfigUtils.isNetworkReady() ? 8 : 0);
        findViewById.setOnClickListener(new ProCardClickListener(this));
    }

    /**
     * Only images on Android 11+ go through the system request, and then nothing is deleted here;
     * the result is handled through deleteLauncher. In every other case, the file on disk and the
     * content resolver entry are deleted separately, and one success is enough for the toast and
     * the reload.
     */
    public final void deleteRecent(@NonNull RecentItem recentItem) {
        if (Build.VERSION.SDK_INT >= 30 && recentItem.getType() == RecentItem.RecentItemType.IMAGE) {
            // Android 11+: the system asks the user to confirm the media deletion
            PendingIntent deleteRequest = DeleteRequestBuilder.build(getContentResolver(), (Collection) CollectionsKt.listOf(recentItem.getUri()));
            Intrinsics.checkNotNullExpressionValue(deleteRequest, "createDeleteRequest(...)");
            IntentSender intentSender = deleteRequest.getIntentSender();
            Intrinsics.checkNotNullExpressionValue(intentSender, "getIntentSender(...)");
            IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender).build();
            deleteLauncher.launch(intentSenderRequest);
            return;
        }
        // A null or empty path, as returned when the "_data" column is missing or unreadable,
        // skips the file step and counts as not deleted.
        String pathFromUri = getPathFromUri(recentItem.getUri());
        boolean fileDeleted;
        if (pathFromUri != null && pathFromUri.length() != 0) {
            try {
                File file = new File(pathFromUri);
                // A file that is already gone counts as deleted, so the entry removal that follows
                // can still tidy up the list.
                fileDeleted = !file.exists() || file.delete();
            } catch (Throwable th) {
                Log.warn("MarkupHome", "file delete failed: " + th.getMessage());
                fileDeleted = false;
            }
        } else {
            fileDeleted = false;
        }
        boolean indexDeleted;
        // Counts as success only when at least one row was removed.
        try {
            indexDeleted = getContentResolver().delete(recentItem.getUri(), null, null) > 0;
        } catch (Throwable th) {
            // A recoverable permission error on Android 10+ hands off to the user and returns
            // without a toast. Any other error is logged, and the outcome of the file step decides
            // the result.
            if (Build.VERSION.SDK_INT >= 29 && SecurityExceptionChecker.isRecoverableSecurityException(th)) {
                // Android 10: ask the user to grant access to the item
                IntentSender intentSender2 = IntentSenderBuilder.build(IntentSenderExtractor.extract(ExceptionExtractor.extract(th))).getIntentSender();
                Intrinsics.checkNotNullExpressionValue(intentSender2, "getIntentSender(...)");
                IntentSenderRequest intentSenderRequest2 = new IntentSenderRequest.Builder(intentSender2).build();
                deleteLauncher.launch(intentSenderRequest2);
                return;
            }
            Log.warn("MarkupHome", "index delete failed: " + th.getMessage());
            indexDeleted = false;
        }
        // When both steps fail, the method ends without any message and without a reload.
        if (fileDeleted || indexDeleted) {
            ToastUtils.showToast(R.string.home_recent_delete_done);
            reloadRecents();
        }
    }

    /**
     * Reading the value builds the list on first use and returns the same list after that.
     */
    @NonNull
    public final List<FuncEntry> getFuncItems() {
        return (List) this.funcItems.getValue();
    }

    @NonNull
    public final List<HeroEntry> getHeroItems() {
        return (List) this.heroItems.getValue();
    }

    @NonNull
    public final RecentAdapter getRecentAdapter() {
        return (RecentAdapter) this.recentAdapter.getValue();
    }

    /**
     * Hides the banner container with GONE when AppConfigUtils.isNetworkReady() is true; otherwise
     * it asks the shared BgAdManager to load the "home_banner" slot at the small size.
     */
    public final void loadBannerAd() {
        if (AppConfigUtils.isNetworkReady()) {
            findViewById(R.id.home_banner_container).setVisibility(8);
            return;
        }
        BgAdManager.AdsControllerHelper.loadAd(ServiceLocator.get(BgAdManager.class), "home_banner", AdSize.SMALL, (AdContainerView) findViewById(R.id.home_banner_container), null, null, 16, null);
    }

    /**
     * Same check as loadBannerAd, using the binding's native container and the medium size.
     */
    public final void loadNativeAd() {
        if (AppConfigUtils.isNetworkReady()) {
            this.binding.nativeAdContainer.setVisibility(8);
            return;
        }
        ServiceLocator.get(BgAdManager.class).loadAd("main_page_ads_case_v2", AdSize.MEDIUM, this.binding.nativeAdContainer, null, null);
    }

    /**
     * Acts only on RESULT_OK (-1). Codes 16, 20 and 21 carry the Uri in "i_p", code 17 uses the
     * Uri saved before the camera started, and any other code is ignored.
     */
    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        Uri uri;
        Uri uri2;
        super.onActivityResult(i, i2, intent);
        if (i2 == -1) {
            // A missing Intent or extra ends here without opening anything.
            if (i == 16) {
                if (intent != null) {
                    uri2 = (Uri) intent.getParcelableExtra("i_p");
                } else {
                    uri2 = null;
                }
                Uri pickedUri = java.util.Objects.nonNull(uri2) ? uri2 : null;
                if (pickedUri != null) {
                    startMarkupActivity(pickedUri);
                    return;
                }
                return;
            }
            // Code 20 is the one openWeb passes, and 21 is the one openMap starts with.
            if (i != 17) {
                if (i == 20 || i == 21) {
                    if (intent != null) {
                        uri = (Uri) intent.getParcelableExtra("i_p");
                    } else {
                        uri = null;
                    }
                    Uri resultUri = java.util.Objects.nonNull(uri) ? uri : null;
                    if (resultUri != null) {
                        startMarkupActivity(resultUri);
                        return;
                    }
                    return;
                }
                return;
            }
            // cameraUri stays null if openCamera returned before launching anything, and in that
            // case nothing opens.
            Uri uri3 = this.cameraUri;
            if (uri3 != null) {
                startMarkupActivity(uri3);
            }
        }
    }

    /**
     * Ads load only once consent gathering reports back; both ads are requested whatever value is
     * passed to the callback.
     */
    @Override
    public void onPermissionsGranted() {
        ServiceLocator.get(ConsentManager.class).showConsentFormIfRequired(this, new ConsentManager.ConsentGatheringListener() {
            @Override
            public void onConsentGatheringComplete(boolean complete) {
                MarkupHomeActivity.this.loadBannerAd();
                MarkupHomeActivity.this.loadNativeAd();
            }
        });
    }

    /**
     * The view id of the clicked hero card or func tile chooses the action; the model is not read,
     * and an id with no match does nothing.
     */
    @Override
    public void onItemClick(@NonNull View view, @Nullable Object model) {
        int id = view.getId();
        if (id == R.id.home_camera) {
            openCamera();
            return;
        }
        if (id == R.id.home_collage) {
            openCollage();
            return;
        }
        if (id == R.id.home_empty) {
            openEmptyCanvas();
            return;
        }
        if (id == R.id.home_map) {
            openMap();
            return;
        }
        if (id == R.id.home_markup) {
            openPhotoMarkup();
            return;
        }
        if (id == R.id.home_pdf) {
            openDocConvert();
        } else if (id == R.id.home_split) {
            openSplit();
        } else if (id == R.id.home_web) {
            openWeb();
        }
    }

    /**
     * The view model must be set before the bind calls, which read views through this.binding. The
     * recent list is wired here, but filled only by the reload in onResume.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding.setViewModel(this);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(false);
        }
        bindHeroItems();
        bindFuncItems();
        setupRecentList();
        bindProCard();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflaterInflater = getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflaterInflater, "getMenuInflater(...)");
        MenuUtil.inflate(menuInflaterInflater, this, R.menu.menu_markup_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Disposes the pending load so its result can't reach a destroyed activity, and cancels both
     * ad slots.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        BgAdManager adManager = ServiceLocator.get(BgAdManager.class);
        adManager.cancelAd("home_banner");
        adManager.cancelAd("home_native");
    }

    /**
     * Handles only the settings item here and leaves every other item to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.home_settings) {
            NavUtil.openSettings(this);
            Analytics.logClick(getTag(), "setting");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPurchaseCancelled() {
        super.onPurchaseCancelled();
    }

    @Override
    public void onPurchaseFailed() {
        super.onPurchaseFailed();
    }

    /**
     * When the activity is finishing or destroyed, this skips its own work, because its views may
     * already be gone. Otherwise it updates both ad containers for the new premium state and
     * re-evaluates the pro card.
     */
    @Override
    public void onPurchaseUpdated(boolean isPremium) {
        super.onPurchaseUpdated(isPremium);
        if (!isFinishing() && !isDestroyed()) {
            AdPolicy.updateContainer("home_banner", (AdContainerView) findViewById(R.id.home_banner_container), isPremium, new BannerAdListener(this));
            AdPolicy.updateContainer("home_native", this.binding.nativeAdContainer, isPremium, new NativeAdListener2(this));
            bindProCard();
        }
    }

    /**
     * Reloading on every resume brings in items that other screens saved or deleted while this one
     * was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        PromoBannerKt.bindPromoBanner(this);
        reloadRecents();
        bindProCard();
    }

    /**
     * Writes the capture to a new temp jpg shared through FileProvider; the Uri is passed as the
     * "output" extra, so the camera saves there and returns no data.
     */
    public void openCamera() {
        Analytics.logClick(getTag(), "camera");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // below Android 11 the camera app must be resolvable; from 11 on package visibility hides it
        if (!SdkVersion.isSdkAtLeast(30) && intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, "com.melmevan.markup.annotable.provider", FileUtils.createTempFile("jpg"));
        intent.putExtra("output", uri);
        // Flag 2 is FLAG_GRANT_WRITE_URI_PERMISSION, which lets the camera app write to the
        // provider Uri.
        intent.addFlags(2);
        // Saved before the launch, because request 17 in onActivityResult reads it back.
        cameraUri = uri;
        try {
            startActivityForResult(intent, 17);
        } catch (ActivityNotFoundException e) {
            // no camera app: nothing opens, as below Android 11
        }
    }

    /**
     * Allows between 1 and 20 picked images, which go to DocConvertPreviewActivity.
     */
    public void openDocConvert() {
        Analytics.logClick(getTag(), "docConvert");
        PickerHost.fromActivity(this).builderFor(EditorType.imageTypes()).setEngine(new GlideImageLoader()).setCountable(true).setMaxSelectable(20).setMinSelectable(1).launch(DocConvertPreviewActivity.class);
    }

    /**
     * Opens MarkupActivity with the "markup_empty_canvas" flag instead of an "i_p" Uri.
     */
    public void openEmptyCanvas() {
        Analytics.logClick(getTag(), "empty");
        Intent intent = new Intent(this, (Class<?>) MarkupActivity.class);
        intent.putExtra("markup_empty_canvas", true);
        startActivity(intent);
    }

    /**
     * Started for result 21; its "i_p" Uri opens in MarkupActivity.
     */
    public void openMap() {
        Analytics.logClick(getTag(), "map");
        startActivityForResult(new Intent(this, (Class<?>) MapsActivity.class), 21);
    }

    /**
     * Picks images with no count limits set here, and sends them to MarkupActivity.
     */
    public void openPhotoMarkup() {
        Analytics.logClick(getTag(), "photo");
        PickerHost.fromActivity(this).builderFor(EditorType.imageTypes()).setEngine(new GlideImageLoader()).launch(MarkupActivity.class);
    }

    /**
     * Images open in the in-app preview. PDFs go to any external viewer that can handle
     * application/pdf, and a toast shows when none exists.
     */
    public final void openRecentItem(@NonNull RecentItem recentItem) {
        Intrinsics.checkNotNullParameter(recentItem, "item");
        Analytics.logClick(getTag(), recentItem.getType() == RecentItem.RecentItemType.IMAGE ? "recent_image" : "recent_pdf");
        switch (recentItem.getType()) {
            case IMAGE:
                NavUtil.openPreviewImage(this, recentItem.getUri(), true);
                break;
            case PDF:
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(recentItem.getUri(), "application/pdf");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which the viewer needs to read a
                // content Uri it doesn't own.
                intent.addFlags(1);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    break;
                } else {
                    ToastUtils.showToast(R.string.error_file_type);
                    break;
                }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same picker as photo markup, with SplitEditActivity as the target.
     */
    public void openSplit() {
        Analytics.logClick(getTag(), "split");
        PickerHost.fromActivity(this).builderFor(EditorType.imageTypes()).setEngine(new GlideImageLoader()).launch(SplitEditActivity.class);
    }

    /**
     * Passes request code 20, which onActivityResult handles like a map result.
     */
    public void openWeb() {
        Analytics.logClick(getTag(), "web");
        NavUtil.openWebCapture(this, 20);
    }

    /**
     * Must run before the first reload, since refreshRecentList feeds this adapter and toggles
     * these views.
     */
    public final void setupRecentList() {
        // Orientation 0 is HORIZONTAL, and the snap helper below stops the scroll on one item.
        this.binding.recentRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.binding.recentRecycler.setAdapter(getRecentAdapter());
        new LinearSnapHelper().attachToRecyclerView(this.binding.recentRecycler);
        updateRecentBoxHeight();
        // The "all" chip is checked before the listener is attached, so this first check does not
        // trigger a refresh; the filter is already ALL.
        this.binding.recentChips.check(R.id.home_recent_filter_all);
        this.binding.recentChips.setOnCheckedChangeListener(new FilterCheckListener(this));
    }

    @Override
    @NonNull
    public String getTag() {
        return "MarkupHome";
    }

    /**
     * Filters the full list by the current FilterType and sends the result to the adapter. Chip
     * visibility follows the unfiltered list, and the empty view follows the filtered one. For
     * example, with three images, no PDFs and the PDF filter, the chips stay visible, the list is
     * GONE and the empty view shows, so the user can switch back.
     */
    public final void refreshRecentList() {
        List list;
        FilterType filterType = this.filter;
        switch (filterType) {
            case ALL:
                list = this.recentItems;
                break;
            case IMAGE: {
                Collection arrayList = new ArrayList();
                for (RecentItem item : this.recentItems) {
                    if (item.getType() == RecentItem.RecentItemType.IMAGE) {
                        arrayList.add(item);
                    }
                }
                list = (List) arrayList;
                break;
            }
            case PDF: {
                Collection arrayList = new ArrayList();
                for (RecentItem item : this.recentItems) {
                    if (item.getType() == RecentItem.RecentItemType.PDF) {
                        arrayList.add(item);
                    }
                }
                list = (List) arrayList;
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        getRecentAdapter().submitList(list);
        boolean zIsEmpty = this.recentItems.isEmpty();
        this.binding.recentChips.setVisibility(zIsEmpty ? 8 : 0);
        if (list.isEmpty()) {
            this.binding.recentRecycler.setVisibility(8);
            this.binding.recentEmptyView.setVisibility(0);
        } else {
            this.binding.recentRecycler.setVisibility(0);
            this.binding.recentEmptyView.setVisibility(8);
        }
    }

    /**
     * Shows a cancel/delete dialog naming the item; deletion starts only from its positive button.
     */
    public final void confirmDeleteRecent(final RecentItem recentItem) {
        Analytics.logClick(getTag(), "recent_long_press");
        String name = recentItem.getName();
        // A ".pdf" ending is removed in any case, so "Report.PDF" becomes "Report"; other
        // extensions are kept.
        if (StringsKt.endsWith(name, ".pdf", true)) {
            name = name.substring(0, name.length() - 4);
            Intrinsics.checkNotNullExpressionValue(name, "substring(...)");
        }
        new MaterialAlertDialogBuilder(this).setTitle(R.string.home_recent_delete_title).setMessage(getString(R.string.home_recent_delete_message, name)).setNegativeButton(R.string.action_cancel, null).setPositiveButton(R.string.action_delete, new DeleteConfirmListener(this, recentItem)).show();
    }

    /**
     * Asks the resolver for the "_data" column of the Uri. It returns null for a null cursor, an
     * empty cursor or any thrown error, so callers must treat null as "no path".
     */
    @Nullable
    public final String getPathFromUri(@NonNull Uri uri) {
        try {
            Cursor cursorQuery = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursorQuery == null) {
                return null;
            }
            String path;
            try {
                // Only the first row is read, and the query asks for just one column, so the value
                // is at index 0.
                path = cursorQuery.moveToFirst() ? cursorQuery.getString(0) : null;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(cursorQuery, th);
                }
            }
            // The cursor is closed on the success path here, and in the inner finally block when
            // reading fails.
            CloseableKt.closeFinally(cursorQuery, null);
            return path;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Network state is always requested; the two storage permissions are added only when
     * SdkVersion.isSdkAtLeast(32) is false.
     */
    @Override
    @NonNull
    public List<String> requiredPermissions() {
        List<String> mutableList = CollectionsKt.mutableListOf(new String[]{"android.permission.ACCESS_NETWORK_STATE"});
        if (!SdkVersion.isSdkAtLeast(32)) {
            mutableList.add("android.permission.READ_EXTERNAL_STORAGE");
            mutableList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return mutableList;
    }

    /**
     * Only one load is active at a time: disposing the previous one first stops an older, slower
     * result from overwriting a newer one.
     */
    public final void reloadRecents() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // The load runs on the io scheduler and its outcome arrives on the main thread, where the
        // views can be changed; the new subscription is stored so it can be disposed later.
        this.disposable = Single.fromCallable(new RecentLoadTask(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConsumerWrapper(new RecentsCallback(this)), new ErrorConsumer(new ErrorHandler(this)));
    }
}
