/*
 * Shows colors as a horizontal RecyclerView whose entries live in a mutable list owned by this
 * view. The adapter is built over that same list, so setColors and setItems append to it and then
 * notify the adapter. Selection is held as a single int: setSelectedColor marks each ColorItem
 * whose color equals it, and setColors applies it again to newly added colors. onItemClick handles
 * an Integer argument by selecting that color and reporting it to the ColorPickedListener with
 * isItem true.
 */
package com.bravolia.module.kernel.widget.colorpicker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pro.capture.screenshot.databinding.WidgetColorPickItemBinding;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import model.ColorItem;
import res.BR;
import viewbinding.BindingItemBinder;
import viewbinding.BindingViewHolder;
import viewbinding.FuncViewModel;

public class ColorPickListView extends RecyclerView implements FuncViewModel {

    public int defaultSpacing;
    /**
     * Read by the item decoration on every offset query, so the setters take effect on the next
     * layout pass.
     */
    public int spaceTop;
    public int spaceLeft;

    public MultiTypeAdapter adapter;
    /**
     * The adapter is created over this same list, so what it shows is whatever this list holds
     * once notified.
     */
    public List<Object> items = new ArrayList<>();
    public ColorPickedListener pickedListener;

    /**
     * -1 means nothing selected unless setSelectedColor set it, as opaque white is also -1;
     * setColors checks it to decide whether to apply the selection to new items.
     */
    public int selectedColor = -1;

    private boolean colorSelected;

    public ColorPickListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults give 8dp above and below each item and 4dp on each side, so adjacent items end
        // up 8dp apart.
        defaultSpacing = app.util.DisplayUtils.dpToPx(8);

        spaceTop = defaultSpacing;
        spaceLeft = defaultSpacing / 2;

        adapter = new MultiTypeAdapter(items);

        adapter.register(ColorItem.class, new BindingItemBinder<ColorItem>(WidgetColorPickItemBinding.class) {
            @Override
            public void bind(@NonNull BindingViewHolder<ColorItem> holder, ColorItem item) {
                // Exposes this view as the item binding's listener variable before the default
                // bind runs.
                holder.getBinding().setVariable(BR.listener, ColorPickListView.this);
                super.bind(holder, item);
            }
        });

        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        setAdapter(adapter);

        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Both sides get the same offset, so the gap between two neighbouring items is
                // twice spaceLeft.
                outRect.top = outRect.bottom = spaceTop;
                outRect.left = outRect.right = spaceLeft;
            }
        });
    }

    public ColorPickedListener getPickedListener() {
        return pickedListener;
    }

    public int getSelectColor() {
        return selectedColor;
    }


    public void setColorPickedListener(ColorPickedListener listener) {
        this.pickedListener = listener;
    }

    public void setColorRes(@ArrayRes int colorArrayRes) {
        setColors(getResources().getIntArray(colorArrayRes));
    }

    /**
     * Appends rather than replaces, so earlier items stay in the list.
     */
    public void setColors(int[] colors) {
        for (int color : colors) {
            items.add(new ColorItem(color));
        }

        // Marks the new items that match a selection made before the colors were loaded.
        if (selectedColor != -1 || colorSelected) {
            setSelectedColor(selectedColor);
        }

        adapter.notifyDataSetChanged();
    }

    public void setItems(List<Object> items) {
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        colorSelected = true;

        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof ColorItem) {
                    ColorItem item = (ColorItem) items.get(i);
                    // Compares full ARGB values, so colors differing only in alpha do not match;
                    // every other item is deselected, and duplicate colors are all selected.
                    item.setSelected(item.color.get() == color);
                }
            }
        }
    }

    public void setSpaceLeft(int spaceLeft) {
        this.spaceLeft = spaceLeft;
    }

    public void setSpaceTop(int spaceTop) {
        this.spaceTop = spaceTop;
    }

    @Override
    public void onItemClick(View v, Object arg) {
        // Arguments that are not an Integer are ignored.
        if (arg instanceof Integer) {
            int color = (int) arg;
            setSelectedColor(color);

            if (pickedListener != null) {
                // isItem is true here to mark a list tap, as opposed to a dialog pick.
                pickedListener.onColorPicked(color, true);
            }
        }
    }

    public interface ColorPickedListener {
        /**
         * 颜色选择回调
         *
         * @param color  选择的颜色
         * @param isItem 是否点击项选中回调，false为自定义选择器选中回调
         */
        void onColorPicked(int color, boolean isItem);
    }

}
