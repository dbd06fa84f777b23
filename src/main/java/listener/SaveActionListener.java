package listener;

/**
 * The save screen as its presenter (SaveViewModel) talks to it: the row and share-target clicks.
 */
public interface SaveActionListener {
    void onShareClick();

    void onHomeClick();

    void onSaveClick(boolean auto);

    void onPreviewClick();

    void onShareToApp(String appName, String appPackage);
}
