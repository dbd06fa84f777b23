/*
 * The stitch sort panel: its cancel and done buttons arrive as events with the button id.
 */
package contract;

import views.BaseView;

public interface StitchSortView extends BaseView {
    void onEvent(int event, Object... data);
}
