/*
 * Passes its input through unchanged; each call first creates a new CaptureFrame and hands it,
 * with 0, to a_2.b.
 */
package app.export;

import pro.capture.screenshot.imaging.CaptureFrame;
import pro.capture.screenshot.imaging.a_2;

public class IdentityTransformation<T> extends Transformation2<T, T> {
  @Override
  public T apply(T t) {
    CaptureFrame frame = new CaptureFrame();
    a_2.b(frame, 0);
    return t;
  }
}
