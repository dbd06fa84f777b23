/*
 * Contract for easing curves taking time, start, change and duration.
 */
package easing;

public interface Easing {
 double easeInOut(double currentTime, double startValue, double changeInValue, double duration);
 double easeOut(double currentTime, double startValue, double changeInValue, double duration);


}
