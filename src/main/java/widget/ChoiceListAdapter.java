package widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.melmevan.markup.annotable.R;

/**
 * Rows of a single-choice dialog: each entry with a radio button and a lock icon. The subclass
 * says per position which row is checked and which is locked; both are asked again on every bind.
 */
public abstract class ChoiceListAdapter extends ArrayAdapter<String> {

    public ChoiceListAdapter(Context context, String[] entries) {
        super(context, R.layout.item_list_popup_text, R.id.list_popup_text, entries);
    }

    public abstract boolean isItemChecked(ChoiceListAdapter adapter, int position);

    public abstract boolean isItemLocked(ChoiceListAdapter adapter, int position);

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((CompoundButton) view.findViewById(R.id.list_popup_radio)).setChecked(isItemChecked(this, position));
        view.findViewById(R.id.list_popup_locker).setVisibility(isItemLocked(this, position) ? View.VISIBLE : View.GONE);
        return view;
    }
}
