/*
 * Cubic easing curves that map elapsed time, start value, total change and duration to an eased
 * value.
 */
package easing;

public class CubicEasing implements Easing{
  @Override
  public double easeInOut(double currentTime, double startValue, double changeInValue, double duration) {
    // Time is measured in half-durations. With time 5 of 10 this gives 1, which takes the second
    // branch and yields start plus change/2.
    currentTime/= (duration / 2);
    if ((currentTime) < 1) {
      return changeInValue / 2 * currentTime * currentTime * currentTime + startValue;
    }
    return changeInValue / 2 * ((currentTime -=2) * currentTime * currentTime + 2) + startValue;
  }

  @Override
  public double easeOut(double currentTime, double startValue, double changeInValue, double duration) {
    // Time is mapped to t/d−1, so the result runs from start at time 0 to start plus change at
    // time duration.
    return changeInValue * ((currentTime = currentTime / duration - 1) * currentTime * currentTime + 1) + startValue;
  }
}
