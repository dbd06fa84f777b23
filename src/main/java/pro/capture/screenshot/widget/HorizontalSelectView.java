/*
 * Builds one text button per BubbleItem in a horizontal row. It keeps each button's visibility,
 * enabled state, selection and tint in step with the item's three observable flags. setItems
 * rebuilds the row and moves the flag listeners from the old items to the new ones, and any flag
 * change schedules refresh. Taps go through onClick, which updates the selection before handing
 * the view to the presenter. refresh pairs items and buttons by index, so the row's children must
 * stay in the same order as items.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Observable;

import java.util.ArrayList;
import java.util.List;

import app.capture2.BubbleItem;
import app.util.DisplayUtils;

/**
 * A scrolling row of tool buttons, one per item (icon over label, view id = item id). A tap on a
 * selectable item selects it (primaryState) and clears the others; every tap is passed to the
 * presenter as a click on the button. Hidden items are left out; items whose secondaryState is
 * false are disabled and greyed.
 */
public class HorizontalSelectView extends HorizontalScrollView implements View.OnClickListener {

    public final LinearLayout container;
    public final List<BubbleItem> items = new ArrayList<>();
    public View.OnClickListener presenter;
    public int selectedId = View.NO_ID;
    /**
     * One callback is shared by every item and flag. refresh is posted rather than called, so it
     * runs later on the view's UI thread, after the change in progress, and reads the flags as
     * they stand then.
     */
    public final Observable.OnPropertyChangedCallback itemCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            post(HorizontalSelectView.this::refresh);
        }
    };

    public HorizontalSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport lets the row stretch to the scroll view's width when its buttons are
        // narrower, so the weighted buttons share that width.
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPresenter(View.OnClickListener presenter) {
        this.presenter = presenter;
    }

    public void setItems(List<? extends BubbleItem> newItems) {
        // The old items are detached first; otherwise they would keep posting refresh for a row
        // that no longer shows them.
        for (BubbleItem item : items) {
            item.hidden.removeOnPropertyChangedCallback(itemCallback);
            item.primaryState.removeOnPropertyChangedCallback(itemCallback);
            item.secondaryState.removeOnPropertyChangedCallback(itemCallback);
        }
        items.clear();
        container.removeAllViews();
        if (newItems == null) {
            return;
        }
        for (BubbleItem item : newItems) {
            items.add(item);
            item.hidden.addOnPropertyChangedCallback(itemCallback);
            item.primaryState.addOnPropertyChangedCallback(itemCallback);
            item.secondaryState.addOnPropertyChangedCallback(itemCallback);
            // Zero width with equal weight gives each button the same share of the row. Hidden
            // items still get a button, which refresh leaves GONE, so the indexes keep matching.
            container.addView(createButton(item), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Re-applies the previous selection to the new items, so the selection survives a rebuild
        // when an item of that id is present.
        if (selectedId != View.NO_ID) {
            setSelectedId(selectedId);
        }
        refresh();
    }

    public TextView createButton(BubbleItem item) {
        TextView button = new TextView(getContext());
        // The button id is the item type; onClick maps a tapped view back to its item through it.
        button.setId(item.type);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        // narrow sides and minimum, so seven tools with one-word labels fit a 360 dp row unbroken
        button.setPadding(DisplayUtils.dpToPx(2f), item.padding, DisplayUtils.dpToPx(2f), item.padding);
        button.setMinWidth(DisplayUtils.dpToPx(48f));
        button.setText(item.label);
        Drawable icon = item.builder != null ? item.builder.build() : null;
        if (icon != null) {
            int size = DisplayUtils.dpToPx(24f);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
            // 24 dp square.
            icon.setBounds(0, 0, size, size);
            button.setCompoundDrawables(null, icon, null, null);
            button.setCompoundDrawablePadding(DisplayUtils.dpToPx(4f));
        }
        button.setOnClickListener(this);
        return button;
    }

    /** Selects the item with this id, if it is selectable; others are cleared. */
    public void setSelectedId(int id) {
        // The id is stored before the check, so getSelectedId reports it even when a
        // non-selectable item leaves the states unchanged.
        this.selectedId = id;
        for (BubbleItem item : items) {
            if (item.type == id && !item.selectable) {
                return;
            }
        }
        // Every item with a matching type is set, so an id that matches no item clears them all.
        // Each set also fires itemCallback and posts another refresh.
        for (BubbleItem item : items) {
            item.primaryState.set(item.type == id);
        }
        refresh();
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void refresh() {
        // The loop stops at the shorter of the two lists, so any extra entries on either side are
        // skipped.
        for (int i = 0; i < items.size() && i < container.getChildCount(); i++) {
            BubbleItem item = items.get(i);
            TextView button = (TextView) container.getChildAt(i);
            button.setVisibility(item.hidden.get() ? View.GONE : View.VISIBLE);
            // The secondary state is the item's enabled condition, as in the checked item cells.
            boolean enabled = item.enabled && item.secondaryState.get();
            button.setEnabled(enabled);
            button.setSelected(item.primaryState.get());
            button.setAlpha(enabled ? 1f : 0.4f);
            // Selected buttons get the accent colour and the others get the default text colour.
            // The same colour tints every compound drawable.
            int color = item.primaryState.get() ? 0xFF03A9F4 : 0xDE000000;
            button.setTextColor(ColorStateList.valueOf(color));
            for (Drawable d : button.getCompoundDrawables()) {
                if (d != null) {
                    d.setTint(color);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (BubbleItem item : items) {
            // The first item with the tapped id decides. A non-selectable item leaves the
            // selection as it is, but the tap still reaches the presenter.
            if (item.type == v.getId()) {
                if (item.selectable) {
                    setSelectedId(item.type);
                }
                break;
            }
        }
        if (presenter != null) {
            presenter.onClick(v);
        }
    }
}
