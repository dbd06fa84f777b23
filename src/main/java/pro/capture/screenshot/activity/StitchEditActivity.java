/*
 * Lets the user stitch several picked images into one picture, either vertically or horizontally.
 * The launching intent supplies the image URIs, the direction and whether to auto-stitch.
 * StitchEditPresenter decodes the images and runs auto-stitch and save, calling back into the
 * StitchEditView methods here. The shared items list always alternates image, divider, image, so
 * every divider sits at an odd position between two images. Cut, undo and auto-stitch results are
 * kept as per-item states, and the adapter is refreshed after each change. cutPosition records the
 * one divider currently being cut.
 */
package pro.capture.screenshot.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads2.AdSize;
import recycler.ItemViewHolder;
import app.capture.presenter.StitchEditPresenter;
import app.core.AdPolicy;
import app.core.Analytics;
import app.core.AppDialogUtil;
import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.editor.panel.StitchSortFragment;
import app.imageedit.BindingActivity;
import app.menu.MenuUtil;
import app.picker.EditorType;
import app.picker.PickerHost;
import app.stitch.StitchEditView;
import app.capture2.CountingStitch;
import app.capture2.StitchSession;
import app.capture2.StitchBase;
import app.stitch.list.DividerBinder;
import app.stitch.list.ImageBinder;
import app.stitch.list.StitchAdapter;
import app.stitch.list.StitchItemDecoration;
import app.util.AppConfigUtils;
import app.util.Log;
import app.util.MainThread;
import app.util.DisplayUtils;
import app.util.PreferenceStore;
import app.util.ToastUtils;
import app.widget2.CountingProgressHud;

import com.bravolia.module.ad.view.AdContainerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.component.badge.BadgeManager;
import pro.capture.screenshot.databinding.ActivityStitchBinding;
import pro.capture.screenshot.widget.rangeslider.RangeSlider;

/**
 * Stitch picture activity
 */
public class StitchEditActivity extends BindingActivity<ActivityStitchBinding> implements StitchEditView {

  /**
   * Request code for the image picker opened by onAddClick; onActivityResult only handles results
   * that carry it.
   */
  private static final int ACTION_ADD_IMAGE = 200;

  /**
   * Static accessor for the presenter, used by the anonymous listeners in setupStitch.
   */
  public static StitchEditPresenter getController(StitchEditActivity activity) {
    return activity.controller;
  }

  public StitchEditPresenter controller;
  public LinearLayoutManager layoutManager;
  public StitchItemDecoration itemDecoration;
  public StitchAdapter adapter;
  /**
   * Adapter data shared with the presenter and the sort panel; even positions hold StitchImage and
   * odd positions hold StitchDivider.
   */
  public List<StitchBase> items = new ArrayList<>();
  /**
   * 待裁切的选定item的位置
   */
  public int cutPosition = -1;
  public KProgressHUD progressDialog;
  /**
   * True when the activity was started for a result; it changes the menu, the back handling and
   * the cancel result.
   */
  public boolean fromExternal = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      fromExternal = intent.getBooleanExtra("f_st", false);
    }
    List<Uri> uris;
    // The stitch screen is only set up when the intent carries at least one picked URI; the
    // direction defaults to VERTICAL and auto-stitch defaults to off.
    if (intent != null && (uris = PickerHost.obtainResult(intent)) != null && !uris.isEmpty()) {
      setupStitch(uris, intent.getIntExtra("stich_drc", LinearLayoutManager.VERTICAL),
          intent.getBooleanExtra("stitch_a_j", false));
    } else if (intent != null) {
      // With nothing to stitch the activity closes, and an external caller gets RESULT_CANCELED
      // rather than the default result.
      if (fromExternal) {
        setResult(RESULT_CANCELED);
      }
      finish();
    }
  }

  public final void setupStitch(List<Uri> imageUris, int direction, boolean autoStitch) {
    setupAds(binding.adContainer);
    setSupportActionBar(binding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
    }

    // The presenter is created before the adapter because both binder types are built with it.
    controller = new StitchEditPresenter(this, fromExternal);
    controller.model.setRadius(direction);
    layoutManager = new LinearLayoutManager(this, direction, false);
    itemDecoration = new StitchItemDecoration(direction);
    adapter = new StitchAdapter(items);
    // Each item class has one binder per direction, and the linker picks one of them on every bind
    // from the current model direction, so a direction change takes effect on the next adapter
    // refresh.
    adapter.register(CountingStitch.class)
        .to(new DividerBinder(controller, LinearLayoutManager.VERTICAL),
            new DividerBinder(controller, LinearLayoutManager.HORIZONTAL))
        .withLinker((int position, CountingStitch item) -> getHeaderDirection(position, item));
    adapter.register(StitchSession.class)
        .to(new ImageBinder(LinearLayoutManager.VERTICAL), new ImageBinder(LinearLayoutManager.HORIZONTAL))
        .withLinker((int position, StitchSession item) -> getImageDirection(position, item));

    binding.recyclerView.addItemDecoration(itemDecoration);
    binding.recyclerView.setAdapter(adapter);
    binding.recyclerView.setLayoutManager(layoutManager);

    //setup binding
    binding.setHandler(controller);
    binding.setViewModel(controller.model);

    //decode images after layout done
    binding.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                 int oldBottom) {
        // Decoding waits for the first layout pass so the recycler view already has its size; the
        // listener removes itself so the images are decoded only once.
        getController(StitchEditActivity.this).decodeImages(imageUris, binding.recyclerView);
        // only need do this once
        binding.recyclerView.removeOnLayoutChangeListener(this);
      }
    });

    // observe the lifecycle with the controller
    getLifecycle().addObserver(controller);

    // badge the auto stitch feature until it has been used
    if (PreferenceStore.getBooleanPref("n_s_a_f", true)) {
      BadgeManager.getInstance().show(this, binding.autoStitchButton, 3, 3);
    }
    // When the launch requested auto-stitch, it starts as soon as the model reports loaded without
    // failure.
    controller.model.locked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        if (autoStitch && getController(StitchEditActivity.this).model.locked.get()
            && !getController(StitchEditActivity.this).model.hidden.get()) {
          onAutoStitchClick();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results other than the add-image picker returning OK go to the superclass.
    if (requestCode == ACTION_ADD_IMAGE && resultCode == RESULT_OK) {
      List<Uri> uris;
      // A single image can come back under "i_p", the same key onSaveResult uses; otherwise the
      // picker's URI list is read.
      if (data.hasExtra("i_p")) {
        uris = new ArrayList<>();
        uris.add((Uri) data.getParcelableExtra("i_p"));
      } else {
        uris = PickerHost.obtainResult(data);
      }
      if (uris != null && !uris.isEmpty()) {
        controller.decodeImages(uris, binding.recyclerView);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onLoadFailed() {
    // failed is set before loaded because the auto-stitch callback in setupStitch checks failed
    // when it sees loaded.
    controller.model.setHidden(true);
    controller.model.setLocked(true);
    binding.stateLayout.showErrorView();
  }

  @Override
  public void onProgress(int action, int progress) {
    // Action 0 shows or updates the progress HUD, and any other action dismisses it.
    if (action == 0) {
      if (progressDialog == null) {
        // The HUD is built lazily, once, and reused; onProgressDismissed is handed to it at
        // creation.
        progressDialog = new CountingProgressHud(StitchEditActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(this::onProgressDismissed);
      }
      progressDialog.setProgress(progress);
      // The progress text is padded and given a percent sign, so a text of "42" shows as "    42%
      // ".
      progressDialog.setLabel(String.format("    %s%%    ", ((CountingProgressHud) progressDialog).getProgress()));
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }
    } else {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    }

  }

  @Override
  public void onAutoStitchResult(Throwable error) {
    if (error != null) {
      // On failure every item state is reset and refreshed, so no partial stitch stays visible.
      resetItemStates(true);
      Log.errorWithStack(getTag(), error, "save failed");
      ToastUtils.showToast(R.string.auto_stitch_failed);
      // An error message of exactly "1000" also opens the dialog from
      // AppDialogUtil.showPiratedDialog.
      if ("1000".equals(error.getMessage())) {
        AppDialogUtil.showPiratedDialog(this, null);
      }
    } else {
      // On success every divider gets applyStitch(-1, null), the same state a divider gets after a
      // manual cut.
      for (StitchBase item : items) {
        if (item instanceof CountingStitch) {
          item.addRect(-1, null);
        }
      }
      layoutManager.scrollToPosition(0);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onSaveResult(Uri uri) {
    // A saved URI is returned under "i_p". Without one the result is RESULT_CANCELED with a toast,
    // and the activity finishes in both cases.
    if (uri != null) {
      Intent intent = new Intent();
      intent.putExtra("i_p", uri);
      setResult(RESULT_OK, intent);
    } else {
      setResult(RESULT_CANCELED);
      ToastUtils.showToast(R.string.save_fail);
    }
    finish();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // External callers get the result menu, inflated through MenuUtil.
    if(fromExternal) {
      MenuUtil.inflate(getMenuInflater(), this, R.menu.menu_stitch_edit_result, menu);
    }else {
      getMenuInflater().inflate(R.menu.menu_stitch_edit, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.edit_save) {
      controller.saveStitch(this, items);
    } else {
      return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override
  public void handleBack() {
    // External launches, or users who have hidden the tip, leave at once. Otherwise a confirmation
    // dialog is shown, with R.string.exit paired to onExitConfirmed and a layout holding the
    // not_show_checkbox.
    if(fromExternal || ConfigUtil.isNotificationStatusShown()) {
      super.handleBack();
    }else {
      new AlertDialog.Builder(this).setTitle(R.string.exit_title)
          .setMessage(R.string.exit_msg)
          .setView(R.layout.segment_not_show_save)
          .setNegativeButton(R.string.exit, this::onExitConfirmed)
          .setPositiveButton(R.string.kn_cancel, null)
          .show();
    }
  }

  @Override
  public void onDestroy() {
    // Ads are torn down before super.onDestroy while the binding is still usable.
    BadgeManager.getInstance().hide(R.id.stitch_auto, false);
    hideAds();
    super.onDestroy();
  }

  /**
   * Posted by requestLayoutReset, it also clears every item's state and refreshes the whole list.
   */
  public final void resetLayout() {
    layoutManager.scrollToPosition(0);
    binding.recyclerView.getRecycledViewPool().clear();
    resetItemStates(true);
  }

  /**
   * The flag lets callers skip the refresh when a later step refreshes the list anyway, as in
   * onAutoStitchClick and onDirectionClick.
   */
  public final void resetItemStates(boolean layoutUpdated) {
    for (StitchBase item : items) {
      item.reset();
    }
    if (layoutUpdated) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * The position is not used; the reset is delayed by 300 ms.
   */
  @Override
  public void requestLayoutReset(int position) {
    // reset layout states so that the list moves back to its first item
    MainThread.postOnMainDelayed(this::resetLayout, 300);
  }

  @Override
  public void doCut(int position) {
    Analytics.logClick("StitchEdit", "doCut");
    // Clears the cut markers on the divider and its neighbours before the cut is applied.
    setCutState(position, 0);
    // A cut needs an active divider. The check is > 0 because position 0 is always an image, and a
    // value of -1 means no cut.
    if (cutPosition > 0) {
      // A neighbour whose view holder is not available gives a null range, and that side is passed
      // on as null.
      ViewDataBinding prevItem = getItemView(cutPosition - 1);
      ViewDataBinding nextItem = getItemView(cutPosition + 1);
      RangeSlider prevRange = prevItem != null ? (RangeSlider) prevItem.getRoot().findViewById(R.id.image_ranger) : null;
      RangeSlider nextRange = nextItem != null ? (RangeSlider) nextItem.getRoot().findViewById(R.id.image_ranger) : null;
      StitchBase mainItem = getItem(cutPosition);
      StitchSession prevItemWrapper = (StitchSession) getItem(cutPosition - 1);
      StitchSession nextItemWrapper = (StitchSession) getItem(cutPosition + 1);

      Rect prevRanger = prevRange != null ? prevRange.getRange() : null;
      Rect nextRanger = nextRange != null ? nextRange.getRange() : null;

      // Nothing changes unless at least one neighbour's slider gave a range.
      if (prevRanger != null || nextRanger != null) {
        if (prevRanger != null) {
          // Slider ranges are relative to the already-cropped image, so the old crop's offset is
          // added. With a crop top of 100 and a slider range from 20 to 300, the new crop spans
          // 120 to 400.
          Rect r = prevItemWrapper.getCropRect();
          if (r != null) {
            prevRanger.left += r.left;
            prevRanger.top += r.top;
            prevRanger.right += r.left;
            prevRanger.bottom += r.top;
          }
        }
        if (nextRanger != null) {
          Rect r = nextItemWrapper.getCropRect();
          if (r != null) {
            nextRanger.left += r.left;
            nextRanger.top += r.top;
            nextRanger.right += r.left;
            nextRanger.bottom += r.top;
          }

        }
        // The image above is applied with state 1 and the one below with 0, and the divider is
        // marked -1; onUndoClick uses these same values as stitch states.
        prevItemWrapper.addRect(1, prevRanger);
        nextItemWrapper.addRect(0, nextRanger);
        mainItem.addRect(-1, null);
        adapter.notifyDataSetChanged();
      }
    }
    // The cut is always finished, even when no range applied.
    cutPosition = -1;
  }

  @Override
  public void onPurchaseUpdated(boolean isPro) {
    if (isPro) {
      hideAds();
    } else if (!isFinishing()) {
      binding.adContainer.setVisibility(View.VISIBLE);
      showAds();
    }
    super.onPurchaseUpdated(isPro);
  }

  /**
   * Applies the state to the item at index and to both neighbours. getItem uses List.get, so index
   * - 1 and index + 1 must both be valid, which holds for a divider position.
   */
  public final void setCutState(int index, int state) {
    StitchBase item = getItem(index);
    if (item != null) {
      item.setIndex(state);
    }
    item = getItem(index - 1);
    if (item != null) {
      item.setIndex(state);
    }
    item = getItem(index + 1);
    if (item != null) {
      item.setIndex(state);
    }
  }

  @Override
  public void onCut(int position) {
    // Only one divider can be in cut mode; an earlier pending cut is cleared first.
    if (cutPosition != -1) {
      clearCut(cutPosition);
    }
    Analytics.logClick("StitchEdit", "onCut");
    setCutState(position, 1);
    cutPosition = position;
  }

  @Override
  public void clearCut(int clickPos) {
    setCutState(clickPos, 0);
    cutPosition = -1;
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onUndoClick(int position) {
    Analytics.logClick(getTag(), "undo");
    StitchBase item = getItem(position);
    StitchBase topItem = getItem(position - 1);
    StitchBase bottomItem = getItem(position + 1);

    // Gives the divider and its two neighbouring images the same -1, 1 and 0 stitch states that
    // doCut applies.
    item.removeRect(-1);
    topItem.removeRect(1);
    bottomItem.removeRect(0);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onAutoStitchClick() {
    // The sort panel is closed and any pending cut is cleared so they don't conflict with the new
    // layout.
    removeFragment(StitchSortFragment.TAG);
    if (cutPosition != -1) {
      clearCut(cutPosition);
    }
    // The refresh is skipped here because the presenter reports back through onAutoStitchResult or
    // onProgress.
    resetItemStates(false);
    controller.autoStitch(items);
    Analytics.logClick(getTag(), "auto");
    // Recording the first use hides the auto-stitch badge from then on, here and on later
    // launches.
    PreferenceStore.putBooleanPref("n_s_a_f", false);
    BadgeManager.getInstance().hide(R.id.stitch_auto, true);
  }

  @Override
  public void onDirectionClick() {
    removeFragment(StitchSortFragment.TAG);
    if (cutPosition != -1) {
      clearCut(cutPosition);
    }
    // The model, layout manager and decoration are switched together; the binder linkers read the
    // model direction.
    if (controller.model.radius.get() == LinearLayoutManager.VERTICAL) {
      controller.model.setRadius(LinearLayoutManager.HORIZONTAL);
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      itemDecoration.setOrientation(LinearLayoutManager.HORIZONTAL);
    } else {
      controller.model.setRadius(LinearLayoutManager.VERTICAL);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      itemDecoration.setOrientation(LinearLayoutManager.VERTICAL);
    }
    resetItemStates(true);
    layoutManager.scrollToPosition(0);
    Analytics.logClick(getTag(), "direction");
  }

  @Override
  public void onSortClick() {
    if (cutPosition != -1) {
      clearCut(cutPosition);
    }
    // Only one sort panel may exist at a time.
    if (!hasFragment(StitchSortFragment.TAG)) {
      Analytics.logClick(getTag(), "sort");
      showFragment(StitchSortFragment.newInstance(items, this));
    }
  }

  @Override
  public void onSorted(List<StitchSession> items) {
    if (items == null || items.isEmpty()) {
      return;
    }
    StitchEditActivity.this.items.clear();
    // Rebuilds the list as alternating images and new dividers whose index equals their position:
    // three images give image, divider 1, image, divider 3, image. Any earlier divider state is
    // dropped.
    for (int i = 0; i < items.size(); i++) {
      StitchEditActivity.this.items.add(items.get(i));
      if (i < items.size() - 1) {
        StitchEditActivity.this.items.add(new CountingStitch(2 * i + 1));
      }
    }
    binding.recyclerView.scrollToPosition(0);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onAddClick() {
    removeFragment(StitchSortFragment.TAG);
    if (cutPosition != -1) {
      clearCut(cutPosition);
    }
    Analytics.logClick(getTag(), "add");
    // items.size() - items.size() / 2 counts the images in an alternating list (5 items give 3
    // images). With a maximum of 9 that leaves 6 slots, which opens the multi picker; 1 slot opens
    // the single picker; 0 shows the limit toast.
    int count = Math.max(0, AppMiscUtil.getMaxSelectionCount() - (items.size() - items.size() / 2));
    if (count > 1) {
      PickerHost.fromActivity(this)
          .newBuilder(EditorType.imageTypes(), true, true)
          .setCountable(true)
          .setMaxSelectable(count)
          .setMinSelectable(1)
          .startForResult(ACTION_ADD_IMAGE);
    } else if (count == 1) {
      PickerHost.fromActivity(this)
          .newBuilder(EditorType.imageTypes(), true, true)
          .startForResult(ACTION_ADD_IMAGE);
    } else {
      ToastUtils.showShortToast(getString(R.string.error_over_count, AppMiscUtil.getMaxSelectionCount()));
    }
  }

  @Override
  public void onImagesAdded(List<StitchBase> items) {
    if (items.isEmpty()) {
      return;
    }
    binding.stateLayout.hide();
    int curSize = this.items.size();
    // The first batch is added as is. Later batches get a joining divider at the old size, and
    // their dividers are renumbered to match their new positions: with 3 existing items, the
    // joining divider is 3 and an incoming divider at i = 1 becomes 5.
    if (curSize == 0) {
      StitchEditActivity.this.items.addAll(items);
    } else {
      int flag = curSize;
      StitchEditActivity.this.items.add(new CountingStitch(flag));
      StitchBase item = null;
      for (int i = 0; i < items.size(); i++) {
        item = items.get(i);
        if (item instanceof CountingStitch) {
          ((CountingStitch) item).capacity = flag + 1 + i;
        }
        StitchEditActivity.this.items.add(item);
      }
    }
    adapter.notifyDataSetChanged();
    // Marking loaded also fires the auto-stitch callback from setupStitch.
    controller.model.setLocked(true);

    // scroll to proper position
    layoutManager.scrollToPositionWithOffset(1, DisplayUtils.getScreenHeight() / 2);
  }

  @Override
  public void onLoadStarted() {
    binding.stateLayout.showLoadingView();
  }

  @Override
  public void showSaveAd() {
    // The save interstitial shows only when it is already loaded, and each display is reported to
    // AdPolicy.
    if (adManager.isAdLoaded("sf_ads_case_v2")) {
      adManager.showAd("sf_ads_case_v2");
      AdPolicy.markSaveFullShown();
    }
  }

  /**
   * Binder index of a divider for the current stitch direction.
   */
  public final int getHeaderDirection(int position, CountingStitch item) {
    // HORIZONTAL is 0 and VERTICAL is 1, so a vertical stitch returns 0, which selects the first
    // binder in setupStitch's to(...) list, the VERTICAL one.
    return controller.model.radius.get() == LinearLayoutManager.VERTICAL ? LinearLayoutManager.HORIZONTAL :
        LinearLayoutManager.VERTICAL;
  }

  /**
   * Binder index of an image for the current stitch direction.
   */
  public final int getImageDirection(int position, StitchSession item) {
    // Uses the same mapping as getHeaderDirection, selecting the ImageBinder for the current
    // direction.
    return controller.model.radius.get() == LinearLayoutManager.VERTICAL ? LinearLayoutManager.HORIZONTAL :
        LinearLayoutManager.VERTICAL;
  }

  private void showAds() {
    binding.adContainer.loadAd("stitch_ads_case_v2", AdSize.SMALL);
    // AdPolicy.canShowSaveFull is passed with the interstitial request, alongside the one
    // showSaveAd displays.
    adManager.loadAd("sf_ads_case_v2", AdSize.FULL, null, AdPolicy::canShowSaveFull, null);
  }

  private void setupAds(AdContainerView container) {
    // Premium users get a hidden container, and no ads are requested.
    if (AppConfigUtils.isNetworkReady()) {
      container.setVisibility(View.GONE);
    } else {
      showAds();
    }
  }

  /**
   * Shared by onDestroy and by a purchase update to pro; it releases the banner and interstitial
   * and hides the container.
   */
  private void hideAds() {
    binding.adContainer.clearBinding();
    adManager.releaseAd("stitch_ads_case_v2");
    adManager.releaseAd("sf_ads_case_v2");
    binding.adContainer.removeAllViews();
    binding.adContainer.setVisibility(View.GONE);
  }

  private void showFragment(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // The fragment is tagged with its class name from AppMiscUtil.getClassName; hasFragment and
    // removeFragment find it only when that matches the tag they are given.
    transaction.replace(R.id.edit_float_tools_container, fragment, AppMiscUtil.getClassName(fragment.getClass()));
    transaction.commit();
  }

  public final void onExitConfirmed(final DialogInterface dialog, int which) {
    CheckBox box = ((AlertDialog) dialog).findViewById(R.id.not_show_checkbox);
    boolean checked = false;
    // The "don't show again" choice is saved only when the checkbox is found in the dialog.
    if (box != null) {
      checked = box.isChecked();
      ConfigUtil.setNotificationStatusShown(checked);
    }
    Analytics.logClick("StitchEdit", "exit/" + checked);
    finish();
  }

  public void removeFragment(String tag) {
    // Skips the transaction while finishing.
    if (!isFinishing()) {
      Fragment fragment = findFragment(tag);
      if (fragment != null) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
      }
    }
  }

  private Fragment findFragment(String tag) {
    return getSupportFragmentManager().findFragmentByTag(tag);
  }

  private boolean hasFragment(String tag) {
    return findFragment(tag) != null;
  }

  public final StitchBase getItem(int position) {
    return items.get(position);
  }

  public final ViewDataBinding getItemView(int position) {
    // Returns null when the recycler view gives no holder for the position; doCut treats that side
    // as having no range.
    ItemViewHolder holder = (ItemViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(position);
    if (holder != null) {
      return holder.getBinding();
    }
    return null;
  }

  /**
   * Stops a running auto-stitch and clears the partial states when the progress HUD is dismissed.
   */
  public final void onProgressDismissed(DialogInterface dialog) {
    controller.stopAutoStitch();
    resetItemStates(true);
  }
}
