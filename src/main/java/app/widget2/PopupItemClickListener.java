/*
 * Item click listener for SelectionPopupWindow rows. It forwards each click, with its stored
 * listener, popup and adapter, to SelectionPopupWindow.dispatchItemClick, which reports the chosen
 * position to the listener, refreshes the adapter so checked and locked states redraw, then
 * dismisses the popup.
 */
package app.widget2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectionPopupWindow.SelectionListener listener;
    public final SelectionPopupWindow popup;
    public final ArrayAdapter adapter;

    public PopupItemClickListener(final SelectionPopupWindow.SelectionListener listener,
                                  final SelectionPopupWindow popup,
                                  final ArrayAdapter adapter) {
        this.listener = listener;
        this.popup = popup;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view,
                            final int position, final long id) {
        SelectionPopupWindow.dispatchItemClick(listener, popup, adapter, parent, view, position, id);
    }
}
