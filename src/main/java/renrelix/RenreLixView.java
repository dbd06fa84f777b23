/*
 * Actions the presenter can ask of the web capture screen: loading, page tweaks, capture range
 * marking and capture.
 */
package renrelix;

import photo.editor.ui.EditView;

public interface RenreLixView extends EditView {

    void markEndPosition();

    void startCapture(boolean full);

    void copyUrl();

    void loadUrlOrSearch(String query);

    void clearStickyElements();

    void openInBrowser();

    void openTutorial();

    void reloadPage();

    void toggleDesktopMode(boolean checked);

    void markStartPosition();
}
