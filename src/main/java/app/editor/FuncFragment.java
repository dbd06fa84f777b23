/*
 * Builds the tools screen: a grid of function tiles from the static funcItems list, a small ad
 * below them, and a dialog that promotes a separate screen recorder app. createContentView
 * inflates one tile per item, gives each tile the item's id and registers those ids with the flow
 * helper. Tile clicks come back through onFuncClick, which dispatches on that same id to an image
 * picker or an activity launch, logging each one to analytics first. The ad is loaded under the
 * key "function_ads_case_v2", updated through AdsHelper when purchase state changes, and cancelled
 * under the same key when the view is destroyed.
 */
package app.editor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.dialog.AcsSupport;
import app.dialog.AdsHelper;
import app.dialog.AppMiscUtil;
import app.core.Analytics;
import app.util.AppConfigUtils;
import app.util.DisplayUtils;
import app.util.FeedbackUtils;
import app.syvedex.BgAdManager;
import app.ads2.AdSize;
import base.BaseDialogFragment;
import base.BaseFragment;
import app.imageedit.ImageEditActivity;
import lookup.ServiceLocator;
import app.viewbind.FuncModel;
import app.viewbind.ViewBindingLazy;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import router.RouterOption;

import picker.MimeType;
import picker.PickerBuilder;

import java.util.ArrayList;
import java.util.Iterator;

import pro.capture.screenshot.activity.DocConvertPreviewActivity;
import pro.capture.screenshot.activity.SplitEditActivity;
import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.activity.RenreLixActivity;
import pro.capture.screenshot.databinding.FragmentFuncBinding;
import pro.capture.screenshot.databinding.ItemMainFuncBinding;

public final class FuncFragment extends BaseFragment implements PurChangeReceiver.PurChangeListener, FuncModel {
	/**
	 * Immutable description of one tile: its view id, icon drawable, label string, icon padding in
	 * dp and whether a promo badge shows.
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

		public final int getIconPadding() {
			return iconPadding;
		}

		public final int getId() {
			return id;
		}

		public final int getSrcId() {
			return srcId;
		}

		public final int getTextId() {
			return textId;
		}

		public final boolean isPromo() {
			return isPromo;
		}

		/**
		 * Two items are equal only when all five fields match, and hashCode mixes the same five
		 * fields, so the two stay consistent.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof FuncItem)) {
				return false;
			}
			FuncItem other = (FuncItem) o;
			if (id != other.id) {
				return false;
			}
			if (srcId != other.srcId) {
				return false;
			}
			if (textId != other.textId) {
				return false;
			}
			if (iconPadding != other.iconPadding) {
				return false;
			}
			return isPromo == other.isPromo;
		}

		@Override
		public int hashCode() {
			// Folds the fields with multiplier 31 in declaration order, wrapping on overflow; e.g.
			// ids 1, 2, 3, padding 0 and isPromo false give ((1*31+2)*31+3)*31 = 31806, then
			// 31806*31 + 1237 = 987223.
			return (((id * 31 + srcId) * 31 + textId) * 31 + iconPadding) * 31 + Boolean.hashCode(isPromo);
		}

		@Override
		public String toString() {
			return "FuncItem(id=" + id + ", srcId=" + srcId + ", textId=" + textId + ", iconPadding=" + iconPadding + ", isPromo=" + isPromo + ")";
		}
	}

	/**
	 * Promo dialog for the screen recorder app; tapping the install button or the promo area opens
	 * its store page, and any other tap on the dialog view dismisses it.
	 */
	public static final class RecorderDialog extends BaseDialogFragment implements View.OnClickListener {
		public static final Companion Companion = new Companion();

		public static final class Companion {

			public Companion() {
			}

			/**
			 * Shows the dialog only when the context is a FragmentActivity, because it needs that
			 * activity's support fragment manager; any other context does nothing. The class name
			 * is used as the fragment tag.
			 */
			public final void show(@NonNull Context context) {
				FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
				if (activity != null) {
					new RecorderDialog().showDialog(activity.getSupportFragmentManager(), RecorderDialog.class.getName());
				}
			}
		}

		@Override
		public View createDialogView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			// The two promo targets and the root view share this listener, so onClick tells them
			// apart by id.
			View view = getLayoutInflater().inflate(R.layout.dialog_kk_recorder, container, false);
			view.findViewById(R.id.app_install).setOnClickListener(this);
			view.findViewById(R.id.app_promo_layout).setOnClickListener(this);
			view.setOnClickListener(this);
			return view;
		}

		@Override
		public void onClick(@Nullable View view) {
			Integer num;
			if (view != null) {
				num = Integer.valueOf(view.getId());
			} else {
				num = null;
			}
			// A null view or any id other than the two promo ids, including the root's, dismisses
			// the dialog; a promo tap opens the store page and leaves the dialog open.
			if ((num == null || num.intValue() != R.id.app_install) && (num == null || num.intValue() != R.id.app_promo_layout)) {
				dismissDialog();
				return;
			}
			Analytics.logClick("FuncPage", "kkGpDetail");
			FeedbackUtils.openAppStorePage(requireContext(), "com.melmevan.screenrecorder");
		}
	}

	public static final Companion Companion = new Companion();

	public static final class Companion {

		public Companion() {
		}

		@NonNull
		public final FuncFragment create() {
			return new FuncFragment();
		}
	}

	/**
	 * Static hook that reloads the ad for the given fragment through refreshFunctionAd.
	 */
	public static void refreshFunctionAdFrom(FuncFragment fragment) {
		refreshFunctionAd(fragment);
	}

	/**
	 * Resolves the lazy view binding, which is only usable while the fragment has a view.
	 */
	public final FragmentFuncBinding getBinding() {
		return binding.getValue();
	}

	@Override
	public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Registers this fragment as the binding's FuncModel before any tiles are added.
		getBinding().setFuncModel(this);
		ViewGroup funcLayout = getBinding().funcLayout;
		ArrayList<Integer> ids = new ArrayList<>();
		Iterator<FuncItem> iterator = funcItems.iterator();
		while (iterator.hasNext()) {
			FuncItem item = iterator.next();
			// The recorder tile is left out entirely unless the recorder promo is enabled, so its
			// id is then neither added nor referenced.
			if (item.getId() == R.id.func_record && !AcsSupport.isRecordPromoEnabled()) {
				continue;
			}
			View functionView = createFuncView(item, inflater, funcLayout);
			// The tile's id is the item id set in createFuncView; collecting the ids lets the flow
			// helper place the tiles in funcItems order.
			ids.add(functionView.getId());
			funcLayout.addView(functionView);
		}
		getBinding().funcFlow.setReferencedIds(CollectionsKt.toIntArray(ids));
		// The ad is requested each time the view is created, and onDestroyView cancels it.
		loadFunctionAd();
		return getBinding().getRoot();
	}

	/**
	 * Inflates one tile, sets this fragment as its handler and fills it from the item; the
	 * returned root carries the item id that onFuncClick switches on.
	 */
	public final View createFuncView(FuncFragment.FuncItem funcItem, LayoutInflater layoutInflater, ViewGroup parent) {
		final ItemMainFuncBinding inflate = ItemMainFuncBinding.inflate(layoutInflater, parent, false);
		inflate.setHandler(this);
		inflate.funcIcon.setImageResource(funcItem.getSrcId());
		// Padding is stored in dp and converted to pixels here, e.g. 10 for most tiles and 0 for
		// the markup tile, and applied equally on all four sides.
		int iconPadding = DisplayUtils.dpToPx(funcItem.getIconPadding());
		inflate.funcIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
		inflate.funcText.setText(funcItem.getTextId());
		// Only promo items turn the badge on; for other items it keeps the visibility given in the
		// layout.
		if (funcItem.isPromo()) {
			View view = inflate.funcPromo;
			view.setVisibility(View.VISIBLE);
		}
		// In landscape each tile is forced square at a quarter of the screen width, e.g. a screen
		// 2400 px wide gives 600 by 600; in portrait the inflated layout params stay.
		if (DisplayUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			final int n = DisplayUtils.getScreenWidth() / 4;
			inflate.getRoot().setLayoutParams(new ViewGroup.LayoutParams(n, n));
		}
		inflate.getRoot().setId(funcItem.getId());
		View root = inflate.getRoot();
		return root;
	}

	@Override
	public void onFuncClick(@NonNull View view, @Nullable Object obj) {
		switch (view.getId()) {
			case R.id.func_markup:
				openPhotoDraw();
				break;
			case R.id.func_stitch:
				openStitch();
				break;
			case R.id.func_split:
				openSplit();
				break;
			case R.id.func_doc_convert:
				openDocConvert();
				break;
			case R.id.func_renrelix:
				openWebCapture();
				break;
			case R.id.func_record:
				openKkRecorder();
				break;
		}
	}

	/**
	 * The binding is created lazily and tied to the view lifecycle owner, which
	 * ViewLifecycleOwnerProvider fetches only when it is first needed.
	 */
	public final Lazy<FragmentFuncBinding> binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(FragmentFuncBinding.class), this, LazyKt.lazy(new ViewLifecycleOwnerProvider(this)));
	/**
	 * Tile definitions in display order; only the recorder item is a promo, and its tile appears
	 * only when the promo is enabled.
	 */
	public static final ArrayList<FuncItem> funcItems = CollectionsKt.arrayListOf(new FuncItem[]{
			new FuncItem(R.id.func_markup, R.drawable.ic_markup_photo, R.string.skitch, 0, false),
			new FuncItem(R.id.func_stitch, R.drawable.ic_stitch_photo, R.string.stitch, 10, false),
			new FuncItem(R.id.func_split, R.drawable.ic_split_photo, R.string.split_photo, 10, false),
			new FuncItem(R.id.func_doc_convert, R.drawable.ic_doc_convert, R.string.doc_convert, 10, false),
			new FuncItem(R.id.func_renrelix, R.drawable.ic_web_capture, R.string.web_capture, 10, false),
			new FuncItem(R.id.func_record, R.drawable.ic_screen_recorder, R.string.record_video, 10, true),
	});

	public final void loadFunctionAd() {
		// Requests a small ad into the binding's ad container under the placement key that
		// onPurchaseUpdated and onDestroyView also use, so the three keys must stay in sync.
		BgAdManager.AdsControllerHelper.loadAd(ServiceLocator.get(BgAdManager.class), "function_ads_case_v2", AdSize.SMALL, getBinding().adContainer, null, null, 16, null);
	}

	public final void openDocConvert() {
		Analytics.logClick("FuncPage", "docConvert");
		// Lets the user pick up to 20 images in pick mode 1 and opens them in the document
		// conversion preview.
		PickerBuilder.fromFragment(this).withFilters(MimeType.ofImage()).option(new RouterOption()).multiSelect(true).maxCount(20).pickMode(1).start(DocConvertPreviewActivity.class);
	}

	public final void openKkRecorder() {
		// When the recorder app is not enabled on the device, the promo dialog is shown instead of
		// a launch.
		if (!AppConfigUtils.isPackageEnabled("com.melmevan.screenrecorder")) {
			RecorderDialog.Companion.show(requireContext());
			return;
		}
		Analytics.logClick("FuncPage", "kkApp");
		Context context = getContext();
		Intent launchIntentForPackage = null;
		PackageManager pm = context != null ? context.getPackageManager() : null;
		if (pm != null) {
			launchIntentForPackage = pm.getLaunchIntentForPackage("com.melmevan.screenrecorder");
		}
		// A missing context, package manager or launch intent ends the call silently, after the
		// click has already been logged.
		if (launchIntentForPackage == null) {
			return;
		}
		// Adds a launch flag to the intent before the recorder app is started from this fragment.
		launchIntentForPackage.addFlags(268435456);
		startActivity(launchIntentForPackage);
	}

	public final void openPhotoDraw() {
		Analytics.logClick("FuncPage", "photoDraw");
		// Picks a single image and opens it in the image editor.
		PickerBuilder.fromFragment(this).withFilters(MimeType.ofImage()).option(new RouterOption()).start(ImageEditActivity.class);
	}

	public final void openSplit() {
		Analytics.logClick("FuncPage", "splitPhoto");
		PickerBuilder.fromFragment(this).withFilters(MimeType.ofImage()).option(new RouterOption()).start(SplitEditActivity.class);
	}

	public final void openStitch() {
		Analytics.logClick("FuncPage", "stitchPhoto");
		// Allows multi-select up to the limit from AppMiscUtil in pick mode 2 and opens the images
		// in the stitch editor.
		PickerBuilder.fromFragment(this).withFilters(MimeType.ofImage()).option(new RouterOption()).multiSelect(true).maxCount(AppMiscUtil.getMaxCount()).pickMode(2).start(StitchEditActivity.class);
	}

	public final void openWebCapture() {
		Analytics.logClick("FuncPage", "webCapture");
		// Opens the web capture screen directly, with no picker step.
		RenreLixActivity.start(getContext());
	}

	/**
	 * Does the work behind the static refreshFunctionAdFrom by reloading the ad.
	 */
	public static final void refreshFunctionAd(FuncFragment this$0) {
		this$0.loadFunctionAd();
	}

	@Override
	public void onPurchaseFailed() {
	}

	@Override
	public void onPurchaseUpdated(boolean isPremium) {
		// Purchase events can arrive after the fragment has been removed, so the binding is
		// touched only while the fragment is added.
		if (!isAdded()) {
			return;
		}
		// Passes the premium flag, the ad container and a TaskRunnable for this fragment to
		// AdsHelper under the same placement key that loadFunctionAd uses.
		AdsHelper.updateAdContainer("function_ads_case_v2", getBinding().adContainer, isPremium, new TaskRunnable(this));
	}

	@Override
	public void onPurchaseCancelled() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels ad work for the placement key once the view, and with it the ad container, has
		// been torn down.
		ServiceLocator.get(BgAdManager.class).cancelAd("function_ads_case_v2");
	}
}
