package timing;

/**
 * Listener that is notified with a time value.
 */
public interface TickListener {

  /**
   * Called with the current time value.
   *
   * @param timeMs The time value.
   */
  void onTick(long timeMs);
}
