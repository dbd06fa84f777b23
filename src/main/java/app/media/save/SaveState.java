/*
 * Holds one save update (state code, percent, a result Uri or Uri list, and any error) so
 * SaveNotifier can queue it until broadcasting starts.
 */
package app.media.save;

import android.net.Uri;

import java.util.List;

public class SaveState {
  public int state;
  public Uri path;
  public int percent;
  public List<Uri> paths;
  public Throwable error;

  public SaveState(int state, int percent, Uri path) {
    this.state = state;
    this.path = path;
    this.percent = percent;
  }

  public SaveState(int state, int percent, Uri path, List<Uri> paths) {
    this(state, percent, path);
    this.paths = paths;
  }
}
