/*
 * What the adjust bar (TextAdjustFragment) controls: a seek bar, a secondary seek bar and one
 * action, each tagged with the panel id it belongs to.
 */
package callback;

public interface ControlTarget {
    void onSeekBarChanged(int currentMode, int value);

    void onTextSeekChanged(int currentMode, int value);

    void onTextAction(int currentMode);
}
