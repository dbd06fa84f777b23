/*
 * Drives a dropdown in which a text view shows the chosen row of a cursor-backed list and a modal
 * popup list lets the user pick another row. bindTextView and setAdapter must both run before any
 * selection, because updateDisplayText reads the text view and the adapter's cursor. A tap on the
 * text view sizes and shows the popup. Picking an item, or calling selectPosition, dismisses the
 * popup, formats the chosen cursor row with CursorRowFormatter into the text view, and then
 * notifies the optional OnItemSelectedListener.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.melmevan.markup.annotable.R;

import q.PopupListWindow;
import rl.CursorRowFormatter;

public class DropdownPopupHelper {

    public PopupListWindow popupWindow;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public TextView textView;
    public CursorAdapter adapter;

    public DropdownPopupHelper(Context context) {
        this.popupWindow = new PopupListWindow(context, null, R.attr.listPopupWindowStyle);
        popupWindow.setModal(true);

        // Sizes are given in dp and scaled by display density; at density 2 the popup is 432 px
        // wide, shifted 32 px right and 96 px up.
        final float density = context.getResources().getDisplayMetrics().density;
        popupWindow.setWidth((int) (216 * density));
        popupWindow.setHorizontalOffset((int) (16 * density));
        popupWindow.setVerticalOffset((int) (-48 * density));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is updated before the listener runs, so the listener sees the new label
                // already shown.
                updateDisplayText(parent.getContext(), position);
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    public final void updateDisplayText(Context context, int position) {
        // Dismisses first, so a selection made through selectPosition also closes an open popup.
        popupWindow.dismiss();
        Cursor cursor = adapter.getCursor();
        // This moves the adapter's shared cursor as a side effect; an index outside 0..count-1
        // falls back to row 0, so with 5 rows, position 7 or -1 shows the first row.
        if (position < cursor.getCount() && position >= 0) {
            cursor.moveToPosition(position);
        } else {
            cursor.moveToPosition(0);
        }

        final String displayedText = CursorRowFormatter.of(cursor).format(context);

        if (textView.getVisibility() == View.VISIBLE) {
            textView.setText(displayedText);
        } else {
            textView.setAlpha(0);
            textView.setVisibility(View.VISIBLE);
            textView.setText(displayedText);
            final int animDurationMs = context.getResources().getInteger(android.R.integer.config_longAnimTime);
            textView.animate().alpha(1).setDuration(animDurationMs).start();
        }
    }

    public void setAdapter(CursorAdapter adapter) {
        // The popup and the helper hold the same adapter, whose cursor updateDisplayText reads.
        popupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }


    public void setItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setAnchorView(View anchorView) {
        popupWindow.setAnchorView(anchorView);
    }

    public void bindTextView(TextView textView) {
        this.textView = textView;
        // Index 2 of getCompoundDrawables is the right-hand drawable, which must exist here; it is
        // tinted through SRC_IN with the theme's album_element_color, and a missing attribute
        // gives color 0.
        Drawable drawable = textView.getCompoundDrawables()[2];
        final TypedArray typedArray = this.textView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.album_element_color});
        final int themeColor = typedArray.getColor(0, 0);
        typedArray.recycle();
        drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        // Stays hidden until the first updateDisplayText call shows it.
        this.textView.setVisibility(View.GONE);
        this.textView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int itemHeight = v.getResources().getDimensionPixelSize(R.dimen.album_item_height);
                // The popup height fits at most six rows: with a 100 px item height, 3 items give
                // 300 px and 10 items give 600 px.
                popupWindow.setHeight(adapter.getCount () > 6 ? itemHeight * 6 : itemHeight * adapter.getCount());
                popupWindow.show();
            }
        });
        // Touches on the text view go to the forwarding listener built by the popup window.
        this.textView.setOnTouchListener(popupWindow.createForwardingListener(this.textView));
    }


    public void selectPosition(Context context, int position) {
        // The popup's selection is set first; updateDisplayText then dismisses the popup and shows
        // the row.
        popupWindow.setSelection(position);
        updateDisplayText(context, position);
    }
}
