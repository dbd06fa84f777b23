package app.export;

import pro.capture.screenshot.imaging.CaptureFrame;
import pro.capture.screenshot.imaging.NativeImageOps;

public class IdentityTransformation<T> extends Transformation2<T, T> {
  @Override
  public T apply(T t) {
    CaptureFrame frame = new CaptureFrame();
    NativeImageOps.process(frame, 0);
    return t;
  }
}
