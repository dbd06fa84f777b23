package capture;

/**
 * What the bubble's window saw of the system bars when a capture was asked for: a bar that was
 * hidden (a full-screen app) is not cut from the shot.
 */
public final class PreviewOptions {
    private final boolean statusBarHidden;
    private final boolean navigationBarHidden;

    public PreviewOptions(boolean statusBarHidden, boolean navigationBarHidden) {
        this.statusBarHidden = statusBarHidden;
        this.navigationBarHidden = navigationBarHidden;
    }

    public boolean isStatusBarHidden() {
        return statusBarHidden;
    }

    public boolean isNavigationBarHidden() {
        return navigationBarHidden;
    }
}
