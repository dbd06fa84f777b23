/*
 * Holds the loading dialog's views with nothing bound. The id map places the content, text and
 * message views in slots 1 to 3, and the root frame sits in slot 0. executeBindings only clears the dirty
 * flags, because no variable or watched field exists.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WidgetLoadingDialogBindingImpl extends WidgetLoadingDialogBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // loading_text takes slot 2 and loading_message slot 3. The constructor passes slot 3 as
        // messageView and slot 2 as textView, so changing either slot number without the other
        // would swap the two text views.
        sViewsWithIds.put(R.id.loading_content, 1);
        sViewsWithIds.put(R.id.loading_text, 2);
        sViewsWithIds.put(R.id.loading_message, 3);
    }
    // views
    public final android.widget.FrameLayout mboundView0;

    public WidgetLoadingDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root frame plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public WidgetLoadingDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; the pass it triggers writes no view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: bit 0 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
