/*
 * Stands in for the zoom-level check of a photo-view library that no registry serves: the zoom
 * handler of app.crop checks its minimum, middle and maximum zoom with it.
 */
package gesture;

public final class ZoomUtil {

    private ZoomUtil() {
    }

    public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom.");
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom.");
        }
    }
}
