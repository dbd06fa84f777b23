/*
 * Binds a layout made of a FrameLayout container and an IconicsImageView thumbnail that has no
 * data variables, so a binding pass only clears the dirty state. The two-argument constructor has
 * mapBindings collect two views into an array, and the three-argument constructor passes them to
 * the superclass. Index 0 is the root container and index 1 is the view found through the
 * thumb_view id.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

public class SegmentThumbViewBindingImpl extends SegmentThumbViewBinding  {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The thumb_view id is tagless, so it is located by id and placed at slot 1 of the
        // bindings array that mapBindings fills.
        sViewsWithIds.put(R.id.thumb_view, 1);
    }

    public long mDirtyFlags = -1L;

    public SegmentThumbViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentThumbViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (IconicsImageView) bindings[1]
            );
        this.thumbContainer.setTag(null);
        setRootTag(root);
        // Replaces the field's initial -1 with the single bit 0x1 and schedules a pass, so
        // hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

}
