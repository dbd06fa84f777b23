/*
 * Concrete binding for the main layout. q_2.a3 fills a three-slot views array from sViewsWithIds,
 * with toolbar at 1 and main_camera at 2. Slot 0 has no id entry and is held as mboundView0. It
 * keeps the same mDirtyFlags lifecycle as the other implementations, except that R2 sets the value
 * to 1. v3 returns true for every variable id and stores nothing.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.melmevan.markup.annotable.R;

import k1.f_2;
import k1.q_2;

public class ActivityMarkupMainBindingImpl extends ActivityMarkupMainBinding {
    public static final q_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;

    static {
        ActivityMarkupMainBindingImpl.sViewsWithIds.put(R.id.toolbar, 1);
        ActivityMarkupMainBindingImpl.sViewsWithIds.put(R.id.main_camera, 2);
    }

    public ActivityMarkupMainBindingImpl(f_2 bindingComponent, View root) {
        // The count 3 covers indices 0 to 2, so a new id entry at 3 would need this raised.
        this(bindingComponent, root, q_2.a3(bindingComponent, root, 3, ActivityMarkupMainBindingImpl.sIncludes, ActivityMarkupMainBindingImpl.sViewsWithIds));
    }

    public ActivityMarkupMainBindingImpl(f_2 bindingComponent, View root, Object[] views) {
        // The view found under main_camera (views[2]) is stored as mainCard, and views[1] as
        // toolbar.
        super(bindingComponent, root, 0, (CardView) views[2], (Toolbar) views[1]);
        this.mboundView0 = (FrameLayout) views[0];
        this.mboundView0.setTag(null);
        this.t3(root);
        this.R2();
    }

    @Override
    public boolean f3(int localFieldId, Object ud, int fieldId) {
        return false;
    }

    @Override
    public void J0() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean L2() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void R2() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        this.n3();
    }

    @Override
    public boolean v3(int variableId, Object variable) {
        return true;
    }
}
