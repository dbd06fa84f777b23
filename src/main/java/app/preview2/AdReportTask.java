/*
 * Runnable that, when run, asks the given preview to load its screenshot ad through reportShotAds.
 */
package app.preview2;

public final class AdReportTask implements Runnable {
    public final ScreenshotPreviewView preview;

    @Override
    public final void run() {
        preview.reportShotAds();
    }

    public AdReportTask(ScreenshotPreviewView preview) {
        this.preview = preview;
    }
}
