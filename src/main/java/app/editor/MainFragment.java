/*
 * Runs the main page. Events from the event bus drive the capture switch and the floating state,
 * and a flow of overlay-permission checks starts the screenshot service. It also manages a tooltip
 * on the capture switch and the page ad. When the user is sent to overlay settings,
 * onOverlaySettingsRequested sets permissionGranted after a delay. The next onResume consumes that
 * flag and checks again with checkByRequest true, which starts the service if floating windows are
 * now allowed. overlayShown is static, so its value is shared across all instances.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.bravolia.module.ad.view.AdContainerView;
import com.melmevan.markup.annotable.R;

import eventbus.EventBus;
import kotlin.Unit;
import lookup.ServiceLocator;
import it.sephiroth.android.library.tooltip.Tooltip;

import app.imageedit.FloatingStyleActivity;
import app.syvedex.BgAdManager;
import app.ads2.AdSize;
import app.capture2.PermissionEvent;
import app.dialog.AccessibilityDialogs;
import app.dialog.AdsHelper;
import app.dialog.AppConstants;
import app.dialog.AppDialogUtil;
import app.dialog.AppLog;
import app.dialog.ConfigUtil;
import app.dialog.NavUtil;
import app.dialog.NewbieDialogs;
import app.editor2.SettingsPresenter2;
import app.core.Analytics;
import app.util.DeviceUtils;
import app.util.Log;
import app.util.MainThread;
import app.util.PreferenceStore;
import app.util.SdkVersion;
import app.util.StringUtils;
import overlay.permission.FloatingViewPermissionKt;
import photo.editor.ui.FloatingListener;
import pro.capture.screenshot.activity.FaqActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.databinding.FragmentMainV2Binding;

public final class MainFragment
    extends BindingFragment<FragmentMainV2Binding, SettingsPresenter2>
    implements FloatingListener {
  private static final String TAG = "MainPageV2";
  /**
   * Set to true only in setCaptureEnabled; once true, ensureCapturePermission stops requesting the
   * overlay permission.
   */
  public static boolean overlayShown;
  public static final Factory FACTORY = new Factory();
  /**
   * Holds the result of the last permission request made by ensureCapturePermission;
   * setCaptureEnabled(true) reads and clears it, so the protect dialog is offered once.
   */
  public boolean awaitingCapture;
  /**
   * Set by the delayed post in onOverlaySettingsRequested; consumePermissionFlag reads and clears
   * it.
   */
  public boolean permissionGranted;
  public @Nullable Tooltip.TooltipView overlayTooltip;

  @Override
  public SettingsPresenter2 createPresenter() {
    return new SettingsPresenter2(getContext(), this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    boolean readyForCapture = consumePermissionFlag(true);
    if (readyForCapture) {
      // check overlay permission
      checkOverlayPermission(true);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Removes tooltips without touching the preference, so the tooltip can appear again later.
    dismissTooltip(false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.setViewModel(presenter.getSettings());
    // Applies the bound values at once rather than on the next frame, before any event updates the
    // model.
    binding.executePendingBindings();
    // The observers are tied to the view lifecycle, so they stop with the view and are registered
    // again for each new view.
    EventBus.ofType(PermissionEvent.class)
        .observe(getViewLifecycleOwner(), this::onScreenshotFlowChanged);
    EventBus.lookup(AppConstants.serviceChangeAction, boolean.class)
        .observe(getViewLifecycleOwner(), this::onCaptureToggled);
    EventBus.lookup("g_acc_sta_k", boolean.class)
        .observe(getViewLifecycleOwner(), this::onFloatToggled);
    loadMainAds();
  }

  private void onScreenshotFlowChanged(PermissionEvent event) {
    ensureCapturePermission();
  }

  private void onCaptureToggled(@Nullable Boolean enabled) {
    if (enabled != null) {
      setCaptureEnabled(enabled);
    }
  }

  private void onFloatToggled(@Nullable Boolean enabled) {
    if (enabled != null) {
      presenter.setSettingsChecked(enabled);
    }
  }

  /**
   * The model is updated in both directions, but dialogs are shown only when enabling. A protect
   * dialog comes first if a capture request was pending. The floating tip comes only if that
   * dialog did not start. The rate dialog comes only if neither was shown. For example, with
   * awaitingCapture false and isEditFirstTime false, adShown stays false and the rate dialog is
   * tried.
   */
  public final void setCaptureEnabled(boolean enable) {
    presenter.getSettings().setChecked(enable);
    if (enable) {
      dismissTooltip(false);
      overlayShown = true;
      boolean protectStarted = false;
      if (awaitingCapture) {
        awaitingCapture = false;
        protectStarted = AccessibilityDialogs.Companion.showProtectDialog(requireContext(), false);
      }
      boolean adShown;
      if (!protectStarted && ConfigUtil.isEditFirstTime()) {
        adShown = NewbieDialogs.showFloatingTipDialog(getActivity(), null);
      } else {
        adShown = protectStarted;
      }
      if (!adShown) {
        AppDialogUtil.maybeShowRateDialog(getActivity());
      }
    }
  }

  /**
   * Returns true and starts the service in two cases. The first is when checkByRequest is set and
   * floating windows are already allowed. The second is when checkAndRequestPermissionDefaults
   * reports the permission as granted. In every other case it returns false and nothing is
   * started.
   */
  public final boolean checkOverlayPermission(boolean checkByRequest) {
    if (checkByRequest) {
      Log.logInfo(TAG, "check overlay permission by requested permission");
      if (DeviceUtils.canShowFloatingWindow(requireContext())) {
        Log.logInfo(TAG, "start capture service by requested permission");
        startCaptureService();
        return true;
      }
    }

    // 48 marks the two null arguments as left to their defaults
    if (FloatingViewPermissionKt.checkAndRequestPermissionDefaults(requireContext(),
        R.layout.view_toggle_for_app, new EditorStateSupplier(this),
        new SupplierAdapter(), null, null, 48, null)) {
      Log.logInfo(TAG, "start capture service by checked permission");
      startCaptureService();
      return true;
    }
    return false;
  }

  /**
   * Static with the fragment as its argument so it fits a Kotlin callback; it returns
   * Unit.INSTANCE as that function type needs.
   */
  public static Unit onOverlaySettingsRequested(MainFragment fragment) {
    // recheck the overlay permission on the next resume
    MainThread.postOnMainDelayed(() -> fragment.permissionGranted = true, 200L);
    Log.logInfo(TAG, "go overlay settings");
    Analytics.logClick(TAG, "Request_Overlay_Permission");
    return Unit.INSTANCE;
  }

  /**
   * Only logs, and always returns false.
   */
  public static boolean onOverlaySettingsFailed() {
    Log.logInfo(TAG, "go overlay settings failed");
    AppLog.logEvent(TAG, "goOverlaySettingsFailed");
    return false;
  }

  /**
   * With reset true, a set flag is returned once and then cleared. For example, flag true gives
   * true, and the next call gives false. With reset false, the flag is only read.
   */
  public final boolean consumePermissionFlag(boolean reset) {
    if (reset && permissionGranted) {
      permissionGranted = false;
      return true;
    }
    return permissionGranted;
  }

  /**
   * When sync is enabled, nothing is requested while a settings return is pending or after the
   * overlay has been shown. Otherwise the request result is kept in awaitingCapture. When sync is
   * disabled, a check is posted on the view instead.
   */
  public final void ensureCapturePermission() {
    if (ConfigUtil.isSyncEnabled(requireContext())) {
      if (!consumePermissionFlag(false)) {
        if (!overlayShown) {
          awaitingCapture = checkOverlayPermission(false);
        }
      }
    } else {
      postPermissionCheck();
    }
  }

  @Override
  public void openGallery() {
    Log.logInfo(TAG, "startCap");
    AppLog.logEvent(TAG, "startCap");
    // Passing true writes the preference that stops showTooltipIfResumed from showing the tooltip
    // again.
    dismissTooltip(true);
    if (ConfigUtil.isShowMaskPrompt()) {
      AppLog.logEvent(TAG, "request");
      checkOverlayPermission(false);
    } else {
      AppDialogUtil.showNotSupportedDialog(requireContext(), null, null);
    }
  }

  @Override
  public void openHome() {}

  /**
   * Any other activity class is ignored.
   */
  @Override
  public void openActivity(Class<? extends Activity> activity) {
    if (activity == FloatingStyleActivity.class) {
      NavUtil.openSettingsHub(getContext());
    } else if (activity == FaqActivity.class) {
      FaqActivity.Companion.start(requireContext());
    } else if (activity == SettingsActivity.class) {
      SettingsActivity.start(requireContext());
    }
  }

  public final void startCaptureService() {
    // This value is only logged here; the service start below does not use it.
    boolean requestPostNotificationPermission = SdkVersion.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU);
    Log.logInfo(TAG, "start capture service, sound: %s, float: %s, shake: %s, shakeSens: %s, toolbar: %s, requestPostNotificationPermission: %s",
      ConfigUtil.isSearchEnabled(), ConfigUtil.isEditFirstTime(),
      ConfigUtil.isEraseSmooth(), ConfigUtil.getSensitivity(),
      ConfigUtil.isShowTopBar(), requestPostNotificationPermission);
    AppLog.logEvent(TAG, "requestOk");
    NavUtil.startScreenshotService(getContext(), false);
  }

  /**
   * Does nothing when the view or the container is missing; the ad key matches the one cancelled
   * in onDestroy and used in onPurchaseUpdated.
   */
  public final void loadMainAds() {
    View v = getView();
    if (v != null) {
      AdContainerView mainAdContainer = v.findViewById(R.id.main_ad_container);
      if (mainAdContainer != null) {
        ServiceLocator.get(BgAdManager.class)
          .loadAd("main_page_ads_case_v2", AdSize.LARGE, mainAdContainer, null, null);
      }
    }
  }

  /**
   * Removes the tracked tooltip and every tooltip in the context, and clears the reference even
   * when there was none.
   */
  public final void dismissTooltip(boolean disableForever) {
    if (overlayTooltip != null) {
      overlayTooltip.remove();
    }
    overlayTooltip = null;
    Context context = getContext();
    if (context != null) {
      Tooltip.removeAll(context);
    }
    if (disableForever) {
      PreferenceStore.putBooleanPref("fl_s_c", Boolean.FALSE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ServiceLocator.get(BgAdManager.class).cancelAd("main_page_ads_case_v2");
  }

  @Override
  public void finishScreen() {
    Log.logInfo(TAG, "stopCap");
    AppLog.logEvent(TAG, "stopCap");
    NavUtil.stopScreenshotService(getContext());
  }

  /**
   * Does nothing before the view exists or after it is gone; the runnable runs after the current
   * message on the view's queue.
   */
  public final void postPermissionCheck() {
    View view = getView();
    if (view != null) {
      view.post(new ClosePurchaseRunnable(this));
    }
  }

  public final void showTooltipIfResumed() {
    // Shows only while the fragment is attached and at least resumed, and while the preference is
    // unset or true.
    if (isAdded() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
      && PreferenceStore.getBooleanPref("fl_s_c", true)
    ) {
      // Clears the previous tooltip first, so at most one is tracked in overlayTooltip.
      dismissTooltip(false);
      Tooltip.TooltipView tipHandle = Tooltip.make(requireContext(), new Tooltip.Builder(102)
        .anchor(binding.getRoot().findViewById(R.id.turn_capture_service_switch),
          Tooltip.Gravity.LEFT).text(StringUtils.capitalizeWords(
          StringUtils.getFormattedRes(R.string.tap_to, R.string.turn_on_capture))).fitToScreen(true)
        .withStyleId(R.style.ToolTipLayoutStyle).floatingAnimation(Tooltip.AnimationBuilder.DEFAULT));
      tipHandle.show();
      overlayTooltip = tipHandle;
    }
  }

  @Override
  public void onPurchaseUpdated(
    boolean purchased) {
    super.onPurchaseUpdated(purchased);
    if (isAdded()) {
      View view = getView();
      // The container is passed as null when there is no view.
      AdsHelper.updateAdContainer("main_page_ads_case_v2", view == null ? null : view.findViewById(R.id.main_ad_container), purchased,
        new EnablePurchaseRunnable(this));
    }
  }

  /**
   * Creates fresh instances with no arguments.
   */
  public static final class Factory {
    public Factory() {
    }

    public final MainFragment create() {
      return new MainFragment();
    }
  }
}
