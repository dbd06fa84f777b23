/*
 * Holds a layout with no variables and no watched fields. Its only view is the recycler view in
 * slot 0, and J0 has nothing to write, so a pass just clears the dirty flags.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import k1.f_2;
import k1.q_2;

public class ViewScreenshotStitchPreviewBindingImpl extends ViewScreenshotStitchPreviewBinding  {

    public static final q_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public ViewScreenshotStitchPreviewBindingImpl(f_2 bindingComponent, View root) {
        // One slot, holding the root itself, which is the recycler view.
        this(bindingComponent, root, a3(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ViewScreenshotStitchPreviewBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (pro.capture.screenshot.component.shot.ScreenshotStitchRecyclerView) bindings[0]
            );
        this.recyclerView.setTag(null);
        t3(root);
        R2();
    }

    @Override
    public void R2() {
        synchronized(this) {
                // Bit 0 is the only flag, and J0 clears it without writing any view.
                mDirtyFlags = 0x1L;
        }
        n3();
    }

    @Override
    public boolean L2() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean v3(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean f3(int localFieldId, Object object, int fieldId) {
        // No local fields exist, since the count is 0, so nothing is routed and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void J0() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: bit 0 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
