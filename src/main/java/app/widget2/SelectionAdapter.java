/*
 * Array adapter for the string rows of SelectionPopupWindow; on every bind it asks the selection
 * listener whether each row is checked or locked.
 */
package app.widget2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.melmevan.markup.annotable.R;

public final class SelectionAdapter extends ArrayAdapter<String> {
    public final SelectionPopupWindow.SelectionListener listener;
    public final SelectionPopupWindow popup;

    public SelectionAdapter(Context context, String[] menuArrays, SelectionPopupWindow.SelectionListener onMenuItemEventListener, SelectionPopupWindow selectionPopupWindow) {
        // The item layout must contain a RadioButton with id list_popup_radio and a view with id
        // list_popup_locker, because getView casts and dereferences both.
        super(context, R.layout.item_list_popup_text, R.id.list_popup_text, menuArrays);
        this.listener = onMenuItemEventListener;
        this.popup = selectionPopupWindow;
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertViewDefault, final ViewGroup parent) {
        View convertView = super.getView(position, convertViewDefault, parent);

        CompoundButton check = (RadioButton) convertView.findViewById(R.id.list_popup_radio);
        View locked = convertView.findViewById(R.id.list_popup_locker);

        // State is set on every bind, so recycled rows never keep another position's radio or lock
        // state.
        check.setChecked(listener.isItemChecked(popup, position));
        locked.setVisibility(listener.isItemLocked(popup, position) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
