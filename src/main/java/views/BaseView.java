/*
 * Marker of the views and editor callbacks that a presenter can be bound to.
 */
package views;

public interface BaseView {
}
