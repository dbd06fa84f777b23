/*
 * Modal list popup of string options whose rows show checked and locked states taken from a
 * SelectionListener. A row click passes through PopupItemClickListener and dispatchItemClick to
 * handleItemClick, which notifies the listener, refreshes the rows and closes the popup. The width
 * comes from MeasuredListPopupWindow on the first show.
 */
package app.widget2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.util.DeviceUtils;

import com.melmevan.markup.annotable.R;

public final class SelectionPopupWindow extends MeasuredListPopupWindow {

    public interface SelectionListener {
        boolean isItemChecked(SelectionPopupWindow popup, int position);

        boolean isItemLocked(SelectionPopupWindow popup, int position);

        void onItemChosen(SelectionPopupWindow popup, int position);
    }

    public static final void handleItemClick(SelectionListener listener, SelectionPopupWindow popup, ArrayAdapter<String> adapter, AdapterView<?> parent, View view, int position, long id) {
        listener.onItemChosen(popup, position);
        // Refreshing after onItemChosen lets the rows reflect any checked state the listener
        // changed; the popup is dismissed after that.
        adapter.notifyDataSetChanged();
        popup.dismiss();
    }

    public SelectionPopupWindow(Context context, final String[] menuArrays, SelectionListener onMenuItemEventListener) {
        super(context, null, R.attr.listPopupWindowStyle, 0);
        final SelectionAdapter adapter = new SelectionAdapter(context, menuArrays, onMenuItemEventListener, this);
        setModal(true);
        // Goes through the overridden setAdapter, so show() can measure the rows to set the width.
        setAdapter(adapter);
        setOnItemClickListener(new PopupItemClickListener(onMenuItemEventListener, this, adapter));

        setWindowLayoutType(DeviceUtils.getOverlayWindowType());
    }

    public void showAt(View view) {
        // The anchor must be set before show() positions the popup.
        setAnchorView(view);
        show();
    }

    public static void dispatchItemClick(final SelectionListener listener,
                                                final SelectionPopupWindow popup,
                                                final ArrayAdapter adapter,
                                                final AdapterView parent,
                                                final View view, final int position, final long id) {
        handleItemClick(listener, popup, adapter, parent, view, position, id);
    }

}
