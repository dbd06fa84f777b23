package pro.capture.screenshot.imaging;

/**
 * Placeholder R class for this package, which holds no resources.
 */

public final class R {
    private  R() {}
}
