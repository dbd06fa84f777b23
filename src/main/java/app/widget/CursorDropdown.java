/*
 * Drives an album picker. bindTextView prepares a hidden label whose click sizes the popup and
 * opens it. A row click or selectItem dismisses the popup, moves the adapter's cursor to that row
 * and writes the row's album display name into the label, fading the label in the first time. The
 * optional itemSelectedListener runs after the label update only for clicks in the popup, never
 * for selectItem.
 */
package app.widget;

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

import androidx.appcompat.widget.ListPopupWindow;

import model.Album;

/**
 * Shows a modal ListPopupWindow fed by a CursorAdapter and copies the chosen row's album name into a
 * bound TextView. Call setAdapter and bindTextView before any selection or click, because both
 * paths use adapter and textView without null checks.
 */
public class CursorDropdown {
    public ListPopupWindow popup;

    public CursorAdapter adapter;
    public TextView textView;
    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public CursorDropdown(Context context) {
        popup = createDropdownPopup(context);
    }

    @SuppressWarnings("ConstantConditions")
    private ListPopupWindow createDropdownPopup(Context context) {
        ListPopupWindow popup = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popup.setModal(true);

        final float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp converted to pixels. At density 2.0 the width is 432 px, the horizontal
        // offset 32 px and the vertical offset -96 px, which lifts the popup 48 dp relative to the
        // anchor.
        popup.setContentWidth((int) (216 * density));
        popup.setHorizontalOffset((int) (16 * density));
        popup.setVerticalOffset((int) (-48 * density));

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CursorDropdown.this.notifyItemSelected(adapterView.getContext(), i);

                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(adapterView, view, i, l);
                }
            }
        });

        return popup;
    }

    public final void notifyItemSelected(Context context, int i) {
        popup.dismiss();

        Cursor cursor = adapter.getCursor();
        // A position outside the cursor falls back to row 0; for example, i = 5 with 3 rows reads
        // row 0.
        cursor.moveToPosition(i < cursor.getCount() && i >= 0 ? i : 0);

        String title = Album.valueOf(cursor).getDisplayName(context);
        if (textView.getVisibility() == View.VISIBLE) {
            // 已经显示时，没必要再有动画吧～
            textView.setText(title);

        } else {
            // Alpha is set to 0 before the label becomes visible, so the first selection fades it
            // from 0 to 1 over config_longAnimTime instead of showing it fully opaque first.
            textView.setAlpha(0);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
            textView.animate()
                    .alpha(1)
                    .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                    .start();
        }
    }

    public void setAdapter(CursorAdapter adapter) {
        // The popup gets the adapter for display, and the field keeps it for the click and
        // selection paths, which read the cursor and count from it.
        this.popup.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setAnchorView(View anchorView) {
        this.popup.setAnchorView(anchorView);
    }

    public void bindTextView(TextView sourceView) {
        this.textView = sourceView;
        Drawable[] compoundDrawables = sourceView.getCompoundDrawables();
        // Index 2 is the right-hand compound drawable, so the bound view needs one there to be
        // tinted.
        Drawable drawable = compoundDrawables[2];

        TypedArray typedArray = sourceView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.album_element_color});
        // The tint comes from the theme's album_element_color and falls back to 0 when the
        // attribute is absent.
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // The label stays hidden until the first selection, which triggers the fade-in in
        // notifyItemSelected.
        sourceView.setVisibility(View.GONE);

        sourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemHeight = v.getResources().getDimensionPixelSize(R.dimen.album_item_height);
                // The height is capped at six rows. With 48 px items, 10 albums give 288 px and 3
                // albums give 144 px.
                popup.setHeight(adapter.getCount() > 6 ? (6 * itemHeight) : (adapter.getCount() * itemHeight));
                popup.show();
            }
        });

        // Drag-to-open lets one press-and-drag on the label open the popup and pick a row.
        sourceView.setOnTouchListener(popup.createDragToOpenListener(sourceView));
    }

    public void selectItem(Context context, int position) {
        // Moves the popup's selection and updates the label, but does not call
        // itemSelectedListener.
        popup.setSelection(position);
        notifyItemSelected(context, position);
    }
}
