/*
 * Receives a save's progress percentage and its status code.
 */
package app.media.callback;

public interface SaveCallback {

  void onProgress(int percent);

  void onStatus(int status);
}
