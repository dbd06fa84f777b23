/*
 * Callbacks the bubble handler sends its owner: taps, scroll requests and removal.
 */
package app.floating.bubble;

public interface BubbleListener {

    void onScrollRequest(int delay);

    boolean onBubbleTap();

    boolean onBubbleLongClick();

    void onBubbleRemoved();
}
