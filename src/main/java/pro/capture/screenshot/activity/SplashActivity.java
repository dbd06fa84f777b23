/*
 * Launch screen that keeps the system splash visible, asks for ad consent, tries to show one
 * full-screen ad, and then opens the main screen and closes. A loaded ad is held in pendingNode
 * and shown only while the activity is resumed. The onStart timer, a closed ad and a back press
 * all end in closeSplash. adShowed and adClosed keep these paths from navigating twice.
 */
package pro.capture.screenshot.activity;

import app.util.Log;
import app.util.MainThread;
import app.core.AppMiscUtil;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads2.Ad2;
import app.ads2.AdCallbacks;
import app.ads2.AdSize;

import lookup.ServiceLocator;

import app.core.AdPolicy;
import app.core.NavUtil;

import app.syvedex.BgAdManager;
import app.syvedex.ConsentManager;

import androidx.core.splashscreen.SplashScreen;

public class SplashActivity extends BasePermissionActivity implements Ad2.AdListener {

    //仅记录我们应用程序的唯一一次冷启动，一旦开始启动则改为 false
    public static AtomicBoolean firstLaunch = new AtomicBoolean(true);

    public static final String TAG = AppMiscUtil.getClassName(SplashActivity.class);

    /**
     * Holds an ad that arrived while the activity was not resumed, and is cleared once shown.
     */
    public Ad2<?> pendingNode;
    /**
     * Guards loadSplashAd so a second consent callback cannot start another load.
     */
    public boolean splashLoadStarted;
    public boolean adShowed;
    public boolean adClosed;

    /**
     * Time of the last press that opened the two-second back window; 0 until the first press.
     */
    public long lastBackPressTime;

    @Override
    public boolean isSplashPage() {
        return true;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // -1 is AppCompatDelegate's follow-system night mode, set before the base context is
        // attached.
        getDelegate().setLocalNightMode(-1);
        super.attachBaseContext(newBase);
    }

    // ==== ad lifecycle ====

    private void onConsentAccepted() {
        loadSplashAd();
    }

    public final void loadSplashAd() {
        if (splashLoadStarted || isFinishing() || !AdPolicy.canShowSplashFull()) {
            return;
        }
        splashLoadStarted = true;
        Runnable showSplash = () -> {
            BgAdManager.AdsControllerHelper.loadAd(
                    ServiceLocator.get(BgAdManager.class),
                    "splash_ads_case_v2", AdSize.FULL, this, null, null, 16, null);
        };
        // The loading state only chooses the log message; the ad is shown either way.
        if (!ServiceLocator
                .get(BgAdManager.class)
                .isAdLoading("splash_ads_case_v2")) {
            Log.logInfo(TAG, "splash full load");
            showSplash.run();
        } else {
            Log.logInfo(TAG, "splash full show");
            showSplash.run();
        }
    }

    // ==== ad listeners ====

    @Override
    public void onAdLoaded(Ad2 node) {
        pendingNode = node;
        showPendingNode();
    }

    @Override
    public void onAdFailed(Ad2 h) {
    }

    @Override
    public void onAdStarted(Ad2 ad) {
        AdCallbacks.ignoreLoad(this, ad);
    }

    @Override
    public void onAdRewarded(Object reward) {
        AdCallbacks.ignoreValue(this, reward);
    }

    @Override
    public void onAdLeftApp() {
        AdCallbacks.ignoreClose(this);
    }

    @Override
    public void onAdDismissed() {
        Log.logInfo(TAG, "splash full showed, this=%s", this);
        adShowed = true;
        AdPolicy.markSplashFullShown();
    }

    @Override
    public void onAdClosed() {
        Log.logInfo(TAG, "splash full closed, showed=%s, this=%s", adClosed, this);
        // An ad closing after the splash has already closed itself does nothing.
        if (!adClosed) {
            closeSplash();
        }
    }

    // ==== lifecycle ====

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 启动画面始终保持显示
        SplashScreen.Companion.installSplashScreen(this).setKeepOnScreenCondition(() -> true);
        super.onCreate(savedInstanceState);
        // Ads load only after consent; a refusal leaves the onStart timer to open the main screen.
        ServiceLocator.get(ConsentManager.class).showConsentFormIfRequired(this, new ConsentManager.ConsentGatheringListener() {
            @Override
            public void onConsentGatheringComplete(boolean allowed) {
                if (allowed) {
                    onConsentAccepted();
                }
            }
        });
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        MainThread.postOnMainDelayed(this::showPendingNode, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first onStart in the process reads true and waits 5000 ms; every later start
        // waits 1000 ms.
        final boolean isFirstLaunch = firstLaunch.getAndSet(false);
        //只要 app 启动则开始计数，第一次 5 秒之后 1 秒后未展示广告则直接进入主页
        Log.logInfo(TAG, "splash start init, first launch=%s, this=%s", isFirstLaunch, this);
        // A splash that is not the task root finishes at once without opening the main screen.
        if (isTaskRoot()) {
            Log.logInfo(TAG, "prepare to main");
            MainThread.postOnMainDelayed(this::goToMainIfNotShown, isFirstLaunch ? 5000 : 1000);
        } else {
            finish();
        }
    }

    @Override
    public boolean keepSystemBars() {
        return true;
    }

    public final void closeSplash() {
        adClosed = true;
        NavUtil.openMarkupHome(this);
        finish();
    }

    private void goToMainIfNotShown() {
        Log.logInfo(TAG, "to main, isFinishing=%s, showed=%s", isFinishing(), adShowed);
        // The timer navigates only if no ad has appeared; once an ad shows, onAdClosed does the
        // closing.
        if (!isFinishing() && !adShowed) {
            closeSplash();
        }
    }

    @Override
    public void handleBackPressed() {
        Log.logInfo(TAG, "back press, showed=%s", adShowed);

        // Before an ad shows, a second press within 2000 ms closes. For example, presses at 0 and
        // 1500 ms close, while presses at 0 and 2500 ms only restart the window. After an ad
        // shows, any press closes.
        if (!adShowed && lastBackPressTime + 2000 <= System.currentTimeMillis()) {
            lastBackPressTime = System.currentTimeMillis();
        } else {
            closeSplash();
        }
    }

    public final void showPendingNode() {
        if (isFinishing() || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        var node = pendingNode;
        if (node != null) {
            // Cleared before show so a repeated call cannot show the same ad twice.
            pendingNode = null;
            node.show();
        }
    }

    @Override
    public void applyExitAnimation() {
        overridePendingTransition(0, 0);
    }
}
