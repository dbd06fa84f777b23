/*
 * Screen actions that RenreLixPresenter calls in response to taps, menu choices and search
 * submissions.
 */
package app.renrelix;

import views.BaseView;

public interface RenreLixView extends BaseView {

    void captureScreen(boolean whole);

    void captureVisible();

    void markStartPosition();

    void clearStickyElements();

    void loadUrlOrSearch(String input);

    void reloadPage();

    void copyUrl();

    void setDesktopMode(boolean desktop);

    void openInBrowser();

    void openHelpVideo();
}
