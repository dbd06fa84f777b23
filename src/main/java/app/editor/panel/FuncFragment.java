/*
 * Builds the features page as a grid of tiles. Each FUNC_ITEMS entry is inflated into a tile whose
 * view id is the entry's id, added to funcLayout and registered with funcFlow. A click is routed
 * by that id to an image picker for the matching editor, to the web capture screen, or to the
 * recorder app or its promo dialog. An ad container is loaded when the view is created, updated on
 * purchase changes and released in onDestroyView. The binding is resolved lazily against the view
 * lifecycle owner.
 */
package app.editor.panel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.syvedex.BgAdManager;

import app.ads2.AdSize;

import app.core.AdPolicy;
import app.core.Analytics;
import app.core.AppMiscUtil;
import app.core.FeatureFlags;
import app.image.GlideImageLoader;
import app.imageedit.ImageEditActivity;
import app.picker.EditorType;
import app.picker.PickerHost;

import base.BaseDialogFragment;
import base.BaseFragment;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;

import app.util.AppConfigUtils;
import app.util.DisplayUtils;
import app.util.FeedbackUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import lookup.ServiceLocator;

import pro.capture.screenshot.activity.DocConvertPreviewActivity;
import pro.capture.screenshot.activity.SplitEditActivity;
import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.activity.RenreLixActivity;
import pro.capture.screenshot.databinding.FragmentFuncBinding;
import pro.capture.screenshot.databinding.ItemMainFuncBinding;

import viewbinding.FuncViewModel;
import viewbinding.LazyViewBinding;

public final class FuncFragment extends BaseFragment implements PurChangeReceiver.PurChangeListener, FuncViewModel {
    public static final Companion Companion = new Companion(null);
    /**
     * Tiles in display order. The seven-argument constructor with mask 16 forces isPromo to false,
     * so only the record tile, built with five arguments, shows the promo badge. The fourth value
     * is icon padding in dp: 0 for markup and 10 for the rest.
     */
    public static final ArrayList<FuncItem> FUNC_ITEMS = CollectionsKt.arrayListOf(
            new FuncItem(R.id.func_markup, R.drawable.ic_markup_photo, R.string.skitch, 0, false, 16, null),
            new FuncItem(R.id.func_stitch, R.drawable.ic_stitch_photo, R.string.stitch, 10, false, 16, null),
            new FuncItem(R.id.func_split, R.drawable.ic_split_photo, R.string.split_photo, 10, false, 16, null),
            new FuncItem(R.id.func_doc_convert, R.drawable.ic_doc_convert, R.string.doc_convert, 10, false, 16, null),
            new FuncItem(R.id.func_renrelix, R.drawable.ic_web_capture, R.string.web_capture, 10, false, 16, null),
            new FuncItem(R.id.func_record, R.drawable.ic_screen_recorder, R.string.record_video,
                    10, /*hasPromo = */true));

    /**
     * Resolved against the view lifecycle owner supplied by ViewLifecycleOwnerProvider, so it is
     * usable only while the fragment has a view.
     */
    public final Lazy binding$delegate =
            new LazyViewBinding<>(
                    Reflection.getOrCreateKotlinClass(FragmentFuncBinding.class),
                    this,
                    LazyKt.lazy(new ViewLifecycleOwnerProvider(this))
            );

    /**
     * Retry callback handed to AdPolicy.updateContainer; reloads the same ad key.
     */
    public static final void onAdsRetry(FuncFragment fragment) {
        fragment.loadAds();
    }

    @Override
    public void onPurchaseUpdated(boolean isPurchased) {
        // Purchase updates can arrive while the fragment is not added; returning early keeps the
        // binding untouched then.
        if (!isAdded()) {
            return;
        }
        AdPolicy.updateContainer("function_ads_case_v2", getBinding().adContainer, isPurchased, () -> {
            onAdsRetry(this);
        });
    }

    @Override
    public void onPurchaseFailed() {
        //no-op
    }

    @Override
    public void onPurchaseCancelled() {
        //no-op
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView while the binding still refers to this view; the
        // cached ad for the key is cleared afterwards.
        getBinding().adContainer.clearBinding();
        super.onDestroyView();
        ServiceLocator.get(BgAdManager.class).releaseAd("function_ads_case_v2");
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBinding().setFuncViewModel(this);
        ViewGroup functionLayout = getBinding().funcLayout;
        ArrayList<Integer> referencedIds = new ArrayList<>();
        Iterator<FuncItem> iterator = FUNC_ITEMS.iterator();
        while (iterator.hasNext()) {
            FuncItem item = iterator.next();
            // The record tile is built only when FeatureFlags.isPromoRecordAppEnabled() is true,
            // so with the flag off the page has five tiles.
            if (item.getId() == R.id.func_record && !FeatureFlags.isPromoRecordAppEnabled()) {
                continue;
            }
            View addView = createFuncItemView(item, inflater, functionLayout);
            // The tile's view id equals its FuncItem id, so the Flow references and the
            // onItemClick switch share the same R.id values.
            referencedIds.add(addView.getId());
            functionLayout.addView(addView);
        }
        // Flow lays the tiles out in the order their ids were collected.
        getBinding().funcFlow.setReferencedIds(CollectionsKt.toIntArray(referencedIds));
        loadAds();
        return getBinding().getRoot();
    }

    public final View createFuncItemView(FuncItem funcItem, LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, because the caller adds it to the layout.
        ItemMainFuncBinding itemBinding = ItemMainFuncBinding.inflate(inflater, parent, /*attachToRoot = */false);
        itemBinding.setHandler(this);
        ImageView imageView = itemBinding.funcIcon;
        imageView.setImageResource(funcItem.getSrcId());
        View view = imageView;
        // Padding is given in dp and applied on all four sides; for example, 10 becomes
        // DisplayUtils.dpToPx(10) pixels.
        int padding = DisplayUtils.dpToPx(funcItem.getIconPadding());
        view.setPadding(padding, padding, padding, padding);
        itemBinding.funcText.setText(funcItem.getTextId());
        if (funcItem.isPromo()) {
            View funcPromo = itemBinding.funcPromo;
            funcPromo.setVisibility(0);
        }
        // When DisplayUtils.getOrientation() returns 2, each tile becomes a square one quarter of
        // the screen wide; for example, 1080 px gives 270 by 270.
        if (DisplayUtils.getOrientation() == 2) {
            int size = DisplayUtils.getScreenWidth() / 4;
            itemBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(size, size));
        }
        int functionId = funcItem.getId();
        itemBinding.getRoot().setId(functionId);
        return itemBinding.getRoot();
    }

    public final FragmentFuncBinding getBinding() {
        return (FragmentFuncBinding) binding$delegate.getValue();
    }

    public final void loadAds() {
        getBinding().adContainer.loadAd("function_ads_case_v2", AdSize.SMALL);
    }

    @Override
    public void onItemClick(View view, Object inObject) {
        // Dispatches on the id set in createFuncItemView; any other id does nothing.
        switch (view.getId()) {
            case R.id.func_doc_convert:
                openDocConvert();
                break;
            case R.id.func_markup:
                openPhotoDraw();
                break;
            case R.id.func_record:
                openScreenRecorder();
                break;
            case R.id.func_split:
                openSplitPhoto();
                break;
            case R.id.func_stitch:
                openStitchPhoto();
                break;
            case R.id.func_renrelix:
                openWebCapture();
                break;
        }
    }

    public final void openDocConvert() {
        Analytics.logClick("FuncPage", "docConvert");
        // Multi-select picker that requires between 1 and 20 images.
        PickerHost.fromFragment(this)
                .builderFor(EditorType.imageTypes())
                .setEngine(new GlideImageLoader())
                .setCountable(true)
                .setMaxSelectable(20)
                .setMinSelectable(1)
                .launch(DocConvertPreviewActivity.class);
    }

    public final void openPhotoDraw() {
        Analytics.logClick("FuncPage", "photoDraw");
        PickerHost.fromFragment(this)
                .builderFor(EditorType.imageTypes())
                .setEngine(new GlideImageLoader())
                .launch(ImageEditActivity.class);
    }

    public final void openSplitPhoto() {
        Analytics.logClick("FuncPage", "splitPhoto");
        PickerHost.fromFragment(this)
                .builderFor(EditorType.imageTypes())
                .setEngine(new GlideImageLoader())
                .launch(SplitEditActivity.class);
    }

    public final void openStitchPhoto() {
        Analytics.logClick("FuncPage", "stitchPhoto");
        // Stitching needs at least two images, capped at AppMiscUtil.getMaxSelectionCount().
        PickerHost.fromFragment(this)
                .builderFor(EditorType.imageTypes())
                .setEngine(new GlideImageLoader())
                .setCountable(true)
                .setMaxSelectable(AppMiscUtil.getMaxSelectionCount())
                .setMinSelectable(2)
                .launch(StitchEditActivity.class);
    }

    public final void openScreenRecorder() {
        // When the recorder package is missing, the promo dialog is shown instead; requireContext
        // throws if the fragment is not attached.
        if (!AppConfigUtils.isAppInstalled("com.melmevan.screenrecorder")) {
            KkRecorderDialog.Companion dialogCompanion = KkRecorderDialog.Companion;
            Context requiredContext = this.requireContext();
            dialogCompanion.showDialog(requiredContext);
        } else {
            Analytics.logClick("FuncPage", "kkApp");
            Context context = getContext();
            Intent intent = null;
            // A missing context, package manager or launch intent ends here without starting
            // anything.
            PackageManager packageManager = context != null ? context.getPackageManager() : null;
            if (packageManager != null) {
                intent = packageManager.getLaunchIntentForPackage("com.melmevan.screenrecorder");
            }
            Intent launchOut = intent;
            if (launchOut != null) {
                launchOut.addFlags(268435456);
                this.startActivity(launchOut);
            }
        }
    }

    public final void openWebCapture() {
        Analytics.logClick("FuncPage", "webCapture");
        RenreLixActivity.start(getContext());
    }

    /**
     * Promo dialog for the recorder app: the install button and the promo area open the market
     * page, and a click anywhere else on the content dismisses the dialog.
     */
    public static final class KkRecorderDialog extends BaseDialogFragment implements View.OnClickListener {
        public static final Companion Companion = new Companion(null);

        @Override
        public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = getLayoutInflater().inflate(R.layout.dialog_kk_recorder, container, false);
            View installBtn = contentView.findViewById(R.id.app_install);
            installBtn.setOnClickListener(this);
            contentView.findViewById(R.id.app_promo_layout).setOnClickListener(this);
            contentView.setOnClickListener(this);
            return contentView;
        }


        @Override
        public void onClick(View v) {
            // A null view or any other id falls through to dismissDialog.
            Integer clickedId = v != null ? v.getId() : null;
            if (clickedId != null && clickedId == R.id.app_install ||
                    clickedId != null && clickedId == R.id.app_promo_layout) {
                Analytics.logClick("FuncPage", "kkGpDetail");
                FeedbackUtils.openAppStorePage(requireContext(), "com.melmevan.screenrecorder");
            } else {
                this.dismissDialog();
            }
        }


        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final void showDialog(Context ctx) {
                // Shows the dialog only when the context is a FragmentActivity, whose support
                // fragment manager is needed; any other context shows nothing.
                final FragmentActivity activity = ctx instanceof FragmentActivity ? (FragmentActivity) ctx : null;
                if (activity != null) {
                    KkRecorderDialog dialog = new KkRecorderDialog();
                    dialog.show(activity.getSupportFragmentManager(), KkRecorderDialog.class.getName());
                }
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final FuncFragment newInstance() {
            return new FuncFragment();
        }
    }

    /**
     * Immutable description of one tile: view id, icon, label, icon padding in dp and promo flag.
     */
    public static final class FuncItem {
        public final int id;
        public final int srcId;
        public final int textId;
        public final int iconPadding;
        public final boolean isPromo;

        public FuncItem(int id, int srcId, int textId, int iconPadding, boolean isPromo) {
            this.id = id;
            this.srcId = srcId;
            this.textId = textId;
            this.iconPadding = iconPadding;
            this.isPromo = isPromo;
        }

        // Bit 16 of mask selects the default isPromo value (false).
        public FuncItem(int id, int srcId, int textId, int iconPadding, boolean isPromo, int mask, DefaultConstructorMarker marker) {
            this(id, srcId, textId, iconPadding, (mask & 16) != 0 ? false : isPromo);
        }

        public final int getIconPadding() {
            return this.iconPadding;
        }

        public final int getId() {
            return this.id;
        }

        public final int getSrcId() {
            return this.srcId;
        }

        public final int getTextId() {
            return this.textId;
        }

        public final boolean isPromo() {
            return this.isPromo;
        }


        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof FuncItem)) {
                return false;
            } else {
                FuncItem item = (FuncItem) other;
                if (this.id != item.id) {
                    return false;
                } else if (this.srcId != item.srcId) {
                    return false;
                } else if (this.textId != item.textId) {
                    return false;
                } else if (this.iconPadding != item.iconPadding) {
                    return false;
                } else {
                    return this.isPromo == item.isPromo;
                }
            }
        }


        @Override
        public int hashCode() {
            // Combines the five fields in a multiply-by-31 chain, in the same order that equals
            // compares them.
            return (((Integer.hashCode(this.id) * 31 + Integer.hashCode(this.srcId)) * 31 + Integer.hashCode(this.textId)) * 31 + Integer.hashCode(this.iconPadding)) * 31 + Boolean.hashCode(this.isPromo);
        }


        @Override
        public String toString() {
            return "FuncItem(id=" + this.id + ", srcId=" + this.srcId + ", textId=" + this.textId + ", iconPadding=" + this.iconPadding + ", isPromo=" + this.isPromo + ")";
        }
    }
}
