/*
 * The capture page: start and stop capturing, open a screen, open the menu, and tell the user that a
 * setting is locked while capture runs.
 */
package contract;

import android.app.Activity;

import views.BaseView;

public interface MainPageView extends BaseView {
    void openActivity(Class<? extends Activity> activityClass);

    void onMenuClick();

    void startCap();

    void stopCap();

    void showLockedTip();
}
