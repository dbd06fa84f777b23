/*
 * Runs the main page's capture switch: it starts and stops the capture service, asks for overlay
 * permission, asks for a screen capture consent when a running session switches on continuous
 * capture mode, and shows a first-use tooltip, a protect dialog, a rate dialog and an ad. Event
 * streams subscribed in onViewCreated call ensureCaptureStarted and onCaptureSwitched, and those
 * in turn call tryStartCapture and the dialogs. State passes between steps in fields: consentOwner
 * from the consent launch to its result, kept across recreation; overlaySettingsOpened from
 * leaving for overlay settings to the next onResume; and autoStarted from a capture begun by the
 * page to the switch event that reports it.
 */
package app.editor.panel;

import app.syvedex.BgAdManager;
import app.ads2.AdSize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;

import com.bravolia.module.ad.view.AdContainerView;
import com.melmevan.markup.annotable.R;

import app.util.Log;
import app.util.MainThread;
import app.core.Analytics;
import app.util.PreferenceStore;
import app.util.SdkVersion;
import app.util.ToastUtils;
import app.util.OverlayPermissionUtils;

import contract.MainPageView;

import lookup.ServiceLocator;

import app.imageedit.FloatingStyleActivity;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.capture2.PermissionEvent;

import overlay.permission.FloatingViewPermissionKt;

import pro.capture.screenshot.activity.FaqActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.databinding.FragmentMainV2Binding;
import pro.capture.screenshot.service.ScreenshotService;

import app.capture.presenter.SettingsPresenter2;

import app.core.AdPolicy;
import app.core.AppConstants;
import app.core.AppDialogUtil;
import app.core.BackgroundProtectDialogs;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.core.NewbieTips;
import it.sephiroth.android.library.tooltip.Tooltip;

import com.jeremyliao.liveeventbus.LiveEventBus;
public final class MainPageFragment extends BaseEditFragment<FragmentMainV2Binding, SettingsPresenter2> implements MainPageView {

   public static final Companion Companion = new Companion(null);
   // Set once capture has been switched on.
   public static boolean userToggled;

   // Capture session waiting for the user's screen capture consent.
   public String consentOwner;

   // Capture was started from this page; the protect dialog follows once it is on.
   public boolean autoStarted;

   // Overlay permission settings were opened; checked again on resume.
   public boolean overlaySettingsOpened;

   /**
    * The tooltip currently shown by scheduleTooltip; it is null when none is shown and is cleared
    * by dismissTooltip.
    */
   public Tooltip.TooltipView tooltip;

   /**
    * Registered in the constructor because AndroidX requires result launchers to be registered
    * before the fragment is created. Its callback finishes the consent request started in
    * selectCaptureMode.
    */
   public final ActivityResultLauncher<Intent> projectionLauncher;

   public MainPageFragment() {
      ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (resp) -> {
         // The owner is read and cleared first, so the request counts as over whatever the
         // outcome. The value -1 is Activity.RESULT_OK. The mode is switched on only for the
         // session that asked, and only when the user consented and data came back; the row is
         // redrawn only if the switch succeeds.
         String consentOwner = this.consentOwner;
         this.consentOwner = null;
         if (consentOwner != null) {
            if (resp.getResultCode() == -1 && resp.getData() != null) {
               if (ScreenshotService.changeCaptureMode(consentOwner, true, resp.getData())) {
                  View view = this.getView();
                  if (view != null) {
                     CaptureModeController.INSTANCE.updateCaptureModeRow(view);
                  }
               }
            }
         }
      });
      Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
      this.projectionLauncher = launcher;
   }

   /**
    * The entry point CaptureModeFunction uses when the capture mode row reports a choice.
    */
   public static final void access$selectCaptureMode(MainPageFragment fragment, boolean enabled) {
      fragment.selectCaptureMode(enabled);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The presenter's settings back the layout. Pending bindings run at once, so the view shows
      // those settings immediately rather than on the next frame.
      this.binding.setViewModel(this.presenter.getSettings());
      this.binding.executePendingBindings();
      // Each PermissionEvent re-checks whether capture should start. All the subscriptions here
      // are tied to the view lifecycle owner, so they end with the view.
      ServiceLocator.forClass(PermissionEvent.class).observe(this.getViewLifecycleOwner(), (event) -> this.ensureCaptureStarted());
      String captureStateKey = AppConstants.serviceChangeAction;
      Class<Boolean> type = Boolean.TYPE;
      // Null values are skipped, because unboxing null into the boolean parameter would throw.
      LiveEventBus.get(captureStateKey, type).observe(this.getViewLifecycleOwner(), (value) -> {
         if (value != null) {
            this.onCaptureSwitched((Boolean) value);
         }
      });
      LiveEventBus.get("g_acc_sta_k", type).observe(this.getViewLifecycleOwner(), (value) -> {
         if (value != null) {
            this.presenter.setPreviewEnabled((Boolean) value);
         }
      });
      CaptureModeController.INSTANCE.bindCaptureModeRow(this, view, new CaptureModeFunction(this));
      // Any value on the mode-changed stream redraws the capture mode row; the value itself is
      // ignored.
      LiveEventBus.get("screenshot.capture.MODE_CHANGED", type).observeSticky(this.getViewLifecycleOwner(), (value) -> CaptureModeController.INSTANCE.updateCaptureModeRow(view));
      this.loadAds();
   }

   @Override
   public void onPurchaseUpdated(boolean purchased) {
      super.onPurchaseUpdated(purchased);
      // A purchase update can arrive while the fragment is not added, and then nothing is touched.
      if (!this.isAdded()) {
         return;
      }
      View contentView = getView();
      AdContainerView adContainer = contentView != null ? (AdContainerView) contentView.findViewById(R.id.main_ad_container) : null;
      // The container is null when there is no view. loadAds is handed to AdPolicy as the reload
      // action.
      AdPolicy.updateContainer("main_page_ads_case_v2", adContainer, purchased, () -> this.loadAds());
   }

   @Override
   public void openActivity(Class<? extends Activity> activityClass) {
      // A request for FloatingStyleActivity opens home through NavUtil instead. Classes other than
      // these three are ignored.
      if (Intrinsics.areEqual(activityClass, FloatingStyleActivity.class)) {
         NavUtil.openHome(getContext());
      } else if (Intrinsics.areEqual(activityClass, FaqActivity.class)) {
         FaqActivity.Companion companion = FaqActivity.Companion;
         Context context = requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
         companion.start(context);
      } else if (Intrinsics.areEqual(activityClass, SettingsActivity.class)) {
         Context context = requireContext();
         SettingsActivity.start(context);
      }
   }

   @Override
   public void onMenuClick() {
   }

   @Override
   public void showLockedTip() {
      ToastUtils.showToast(R.string.capture_setting_locked);
   }

   @Override
   public void startCap() {
      Log.logInfo("MainPageV2", "startCap");
      Analytics.logClick("MainPageV2", "startCap");
      this.dismissTooltip(true);
      // The tooltip is dismissed and marked as seen first in either branch. Capture is tried only
      // when ConfigUtil.isCaptureNotifyShown holds; otherwise the not-supported dialog is shown.
      if (ConfigUtil.isCaptureNotifyShown()) {
         Analytics.logClick("MainPageV2", "request");
         this.tryStartCapture(false);
      } else {
         Context context = this.requireContext();
         AppDialogUtil.showNotSupportDialog(context, null, null);
      }
   }

   public final void ensureCaptureStarted() {
      // If capture has not been started, only the tooltip is scheduled. If it has been started and
      // continuous mode is off, a start is tried unless a return from overlay settings is pending
      // or the user has already switched capture on. autoStarted records whether that try started
      // the service.
      if (!ConfigUtil.isCaptureStarted(this.requireContext())) {
         this.scheduleTooltip();
      } else {
         if (!ConfigUtil.isContinuousCaptureMode()) {
            if (!this.consumePendingStart(false)) {
               if (!userToggled) {
                  this.autoStarted = this.tryStartCapture(false);
               }
            }
         }
      }
   }

   public final boolean consumePendingStart(boolean consume) {
      // With consume true, a set flag is returned as true and cleared, so onResume acts on one
      // return only. With consume false the flag is only read. Example: flag true and consume true
      // gives true and leaves the flag false; a false flag gives false in both cases.
      if (consume) {
         if (this.overlaySettingsOpened) {
            this.overlaySettingsOpened = false;
            return true;
         }
      }

      return this.overlaySettingsOpened;
   }

   @Override
   public SettingsPresenter2 createPresenter() {
      return new SettingsPresenter2(this.getContext(), this);
   }

   public final void loadAds() {
      View containerView = getView();
      if (containerView != null) {
         // The container is looked up by id, so a missing view or container makes this do nothing.
         AdContainerView adContainer = (AdContainerView) containerView.findViewById(R.id.main_ad_container);
         if (adContainer != null) {
            adContainer.loadAd("main_page_ads_case_v2", AdSize.LARGE);
         }
      }
   }

   public final void selectCaptureMode(boolean enabled) {
      // Acts only when isAndroid14OrLater holds and the requested mode differs from the current
      // one. With no active session the setting is just stored. With a session, switching on needs
      // consent, and switching off asks ScreenshotService directly and stops here if that call
      // returns false.
      if (ConfigUtil.isAndroid14OrLater() && ConfigUtil.isContinuousCaptureMode() != enabled) {
         String sessionId = ScreenshotService.getActiveSessionId();
         if (sessionId == null) {
            ConfigUtil.setContinuousCaptureMode(enabled);
         } else {
            // A running session needs a new screen capture consent to switch on.
            if (enabled) {
               // While a consent request is in flight, further requests to switch on do nothing
               // until the result clears consentOwner.
               if (this.consentOwner != null) {
                  return;
               }
               MediaProjectionManager projectionManager = this.requireContext().getSystemService(MediaProjectionManager.class);
               // Set before launching so the result callback knows which session asked. It is
               // reset when no activity can show the consent screen.
               this.consentOwner = sessionId;
               try {
                  this.projectionLauncher.launch(projectionManager.createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay()));
                  return;
               } catch (ActivityNotFoundException e) {
                  this.consentOwner = null;
                  ToastUtils.showToast(R.string.screen_capture_fail);
                  return;
               }
            }
            if (!ScreenshotService.changeCaptureMode(sessionId, false, null)) {
               return;
            }
         }
         // Reached after the setting is stored or a switch-off succeeds; the row is redrawn to
         // show the new mode.
         View contentView = this.getView();
         if (contentView != null) {
            CaptureModeController.INSTANCE.updateCaptureModeRow(contentView);
         }
      }
   }

   public final void startCaptureService() {
      // Computed only for the log line below.
      boolean requestPostNotificationPermission = SdkVersion.isSdkAtLeast(33);
      Log.logInfo("MainPageV2", "start capture service, sound: %s, float: %s, shake: %s, shakeSens: %s, toolbar: %s, requestPostNotificationPermission: %s", ConfigUtil.isCaptureSoundEnabled(), ConfigUtil.isCaptureFloating(), ConfigUtil.isCaptureEnabled(), ConfigUtil.getCaptureSensitivity(), ConfigUtil.isCaptureToolbarShown(), requestPostNotificationPermission);
      Analytics.logClick("MainPageV2", "requestOk");
      NavUtil.startContinuousCapture(this.getContext(), false);
   }

   public final void dismissTooltip(boolean persist) {
      // The field is cleared even when no tooltip is shown. With persist true, fl_s_c is also
      // stored as false, so scheduleTooltip will not show the tooltip again.
      Tooltip.TooltipView tooltip = this.tooltip;
      if (tooltip != null) {
         tooltip.remove();
      }
      this.tooltip = null;
      Context context = this.getContext();
      if (context != null) {
         Tooltip.removeAll(context);
      }
      if (persist) {
         PreferenceStore.putBooleanPref("fl_s_c", Boolean.FALSE);
      }
   }

   public final void scheduleTooltip() {
      View contentView = this.getView();
      if (contentView != null) {
         // Posted to run later, so it checks again that the fragment is still added and resumed.
         // Any earlier tooltip is removed first, so the field holds at most one.
         contentView.post(() -> {
            if (this.isAdded()) {
               if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                  if (PreferenceStore.getBooleanPref("fl_s_c", true)) {
                     this.dismissTooltip(false);
                     Context context = this.requireContext();
                     Tooltip.TooltipView shownTooltip = Tooltip.make(context, new Tooltip.Builder(102).anchor(this.binding.getRoot().findViewById(R.id.turn_capture_service_switch), Tooltip.Gravity.LEFT).text(this.getString(R.string.tap_to, this.getString(R.string.turn_on_capture))).fitToScreen(true).withStyleId(R.style.ToolTipLayoutStyle).floatingAnimation(Tooltip.AnimationBuilder.DEFAULT));
                     shownTooltip.show();
                     this.tooltip = shownTooltip;
                  }
               }
            }
         });
      }
   }

   /**
    * With checkPermission true and overlay permission already granted, the service starts at once.
    * Otherwise ToggleDialogHelper checks the permission, and when that check fails nothing starts
    * and false is returned. Its first callback sets overlaySettingsOpened after a delay so the
    * next onResume retries. Its second callback stops the capture service when overlay settings
    * could not be opened.
    */
   public final boolean tryStartCapture(boolean checkPermission) {
      if (checkPermission) {
         Log.logInfo("MainPageV2", "check overlay permission by requested permission");
         if (OverlayPermissionUtils.canDrawOverlays(this.requireContext())) {
            Log.logInfo("MainPageV2", "start capture service by requested permission");
            this.startCaptureService();
            return true;
         }
      }
      Context checkContext = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(checkContext, "requireContext(...)");
      if (!FloatingViewPermissionKt.checkAndRequestPermission$default(checkContext, R.layout.view_toggle_for_app,
              () -> {
                 MainThread.postOnMainDelayed(() -> this.overlaySettingsOpened = true, 200L);
                 Log.logInfo("MainPageV2", "go overlay settings");
                 Analytics.logClick("MainPageV2", "Request_Overlay_Permission");
                 return Unit.INSTANCE;
              },
              () -> {
                 Log.logInfo("MainPageV2", "go overlay settings failed");
                 Analytics.logClick("MainPageV2", "goOverlaySettingsFailed");
                 NavUtil.stopScreenshotService(this.requireContext());
                 return false;
              },
              null, null, 48, null)) {
         return false;
      } else {
         Log.logInfo("MainPageV2", "start capture service by checked permission");
         this.startCaptureService();
         return true;
      }
   }

   public final void onCaptureSwitched(boolean value) {
      // The settings and the mode row follow every switch value; everything after this runs only
      // when capture turns on.
      this.presenter.getSettings().setFitToScreen(value);
      View contentView = this.getView();
      if (contentView != null) {
         CaptureModeController.INSTANCE.updateCaptureModeRow(contentView);
      }

      if (value) {
         boolean isProtect = false;
         dismissTooltip(false);
         userToggled = true;
         // The protect dialog is offered only after a start by ensureCaptureStarted, and only once
         // because autoStarted is cleared. If it shows, the float hint and rate dialog are
         // skipped. Otherwise the float hint may show when floating capture is on, and the rate
         // dialog appears only when no hint was shown.
         if (this.autoStarted) {
            this.autoStarted = false;
            BackgroundProtectDialogs.Companion companion = BackgroundProtectDialogs.Companion;
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            isProtect = companion.showProtectDialog(context, false);
         }

         if (!isProtect) {
            boolean isTip;
            if (ConfigUtil.isCaptureFloating()) {
               isTip = NewbieTips.showFloatHint(this.getActivity(), null);
            } else {
               // isProtect is false on this path, so without floating capture the rate dialog is
               // offered.
               isTip = isProtect;
            }
            if (!isTip) {
               AppDialogUtil.maybeShowRateDialog(this.getActivity());
            }
         }

      }
   }

   @Override
   public void stopCap() {
      Log.logInfo("MainPageV2", "stopCap");
      Analytics.logClick("MainPageV2", "stopCap");
      Context context = this.requireContext();
      NavUtil.stopScreenshotService(context);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Restores a consent request that was in flight when the fragment was recreated, so the
      // launcher callback still finds its session.
      consentOwner = savedInstanceState != null ? savedInstanceState.getString("capture_mode_consent_owner") : null;
   }

   @Override
   public void onResume() {
      super.onResume();
      View contentView = this.getView();
      if (contentView != null) {
         // The row is redrawn on every resume because the mode can change while the page is away.
         // After that, a pending return from overlay settings retries capture with the permission
         // check.
         CaptureModeController.INSTANCE.updateCaptureModeRow(contentView);
      }

      if (this.consumePendingStart(true)) {
         this.tryStartCapture(true);
      }

   }

   @Override
   public void onDestroyView() {
      View contentView = this.getView();
      if (contentView != null) {
         AdContainerView adContainer = contentView.findViewById(R.id.main_ad_container);
         if (adContainer != null) {
            adContainer.clearBinding();
         }
      }
      // Cleared even when no container was found, so the cached main page ad goes away with the
      // view.
      ServiceLocator.get(BgAdManager.class).releaseAd("main_page_ads_case_v2");
      super.onDestroyView();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      Intrinsics.checkNotNullParameter(outState, "outState");
      super.onSaveInstanceState(outState);
      // Saved for onCreate to restore; it is null when no consent request is pending.
      outState.putString("capture_mode_consent_owner", this.consentOwner);
   }

   @Override
   public void onStop() {
      super.onStop();
      // The tooltip is removed when the page stops but not marked as seen, so scheduleTooltip can
      // show it again later.
      this.dismissTooltip(false);
   }

   public static final class Companion {
      public Companion() {
      }

      public /* synthetic */ Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final MainPageFragment newInstance() {
         return new MainPageFragment();
      }
   }
}
