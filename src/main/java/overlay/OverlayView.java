package overlay;

/**
 * A tool view that CropImageLayout draws under the committed operations; an inverted one needs the
 * darkened background drawn before it, as the spotlight view does.
 */
public interface OverlayView {

  boolean isInverted();
}
