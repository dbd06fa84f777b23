/*
 * Binds one dropdown entry: the CheckedTextView shows the text, and the icon view receives the
 * icon name and is visible only while checked. The variables are plain fields rather than
 * observables, so only the three setters set dirty bits: 0x1 checked, 0x2 text, 0x4 icon, and 0x8
 * full invalidation. executeBindings takes and clears the bits and updates only the views whose
 * bits are set.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.mikepenz.iconics.view.IconicsImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.IconBindingAdapters;

public class SegmentDropdownItemBindingImpl extends SegmentDropdownItemBinding  {

    /**
     * Null because there are no included layouts and no extra views to look up by id.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit is set until the constructor's invalidateAll writes 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;
    public final IconicsImageView iconView;

    /**
     * The layout has 3 tagged views, mapped into the array by tag index.
     */
    public SegmentDropdownItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SegmentDropdownItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. Index 1 becomes checkedTextView through the base constructor.
        super(bindingComponent, root, 0
            , (CheckedTextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (IconicsImageView) bindings[2];
        this.iconView.setTag(null);
        this.checkedTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of all three view masks, so the next pass sets the text, the icon and
            // the visibility.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bit 0x2 reaches only the 0xa mask, so only the text is rebound.
     */
    @Override
    public void setText(CharSequence text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setIconName(String icon) {
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x1 reaches only the 0x9 mask, so only the icon's visibility changes.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setChecked((boolean) variable);
        }
        else if (3 == variableId) {
            setText((CharSequence) variable);
        }
        else if (2 == variableId) {
            setIconName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means changes made during this pass schedule a fresh
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = this.checked;
        int ifViewCheckedIconViewAndroidVisibilityVISIBLEIconViewAndroidVisibilityINVISIBLE = 0;
        CharSequence text = this.text;
        String icon = this.icon;

        // 0x9 means checked changed or everything was invalidated. Example: checked false gives
        // INVISIBLE, and checked true gives VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                if(checked) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if (checked) {
                    ifViewCheckedIconViewAndroidVisibilityVISIBLEIconViewAndroidVisibilityINVISIBLE = android.view.View.VISIBLE;
            }
            else {
                    // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
                    ifViewCheckedIconViewAndroidVisibilityVISIBLEIconViewAndroidVisibilityINVISIBLE = android.view.View.INVISIBLE;
            }
        }
        // 0xc means the icon name changed or everything was invalidated. The name is passed on
        // even when it is null.
        if ((dirtyFlags & 0xcL) != 0) {

            IconBindingAdapters.setIconName(this.iconView, icon);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.iconView.setVisibility(ifViewCheckedIconViewAndroidVisibilityVISIBLEIconViewAndroidVisibilityINVISIBLE);
        }
        // 0xa means the text changed or everything was invalidated.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.checkedTextView, text);
        }
    }
}
