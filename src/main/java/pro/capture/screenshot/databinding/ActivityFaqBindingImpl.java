package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melmevan.markup.annotable.R;

import j1.f_2;
import j1.q_2;

public class ActivityFaqBindingImpl extends ActivityFaqBinding {

    public static final q_2.i_2 includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        // Slot 0 is the root layout, so these ids take slots 1 to 3, within the array size of 4.
        viewsWithIds.put(R.ViewIds.appbar_layout, 1);

        viewsWithIds.put(R.ViewIds.toolbar, 2);

        viewsWithIds.put(R.ViewIds.faq_list, 3);

    }

    public final CoordinatorLayout rootLayout;

    public ActivityFaqBindingImpl(f_2 bindingComponent, View root) {
        this(bindingComponent, root, q_2.T0(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public ActivityFaqBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[3], (Toolbar) bindings[2]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        G1(root);
        P0();
    }

    @Override
    public boolean K0() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void P0() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        w1();
    }

    @Override
    public boolean M1(int variableId, Object variable) {
        return true ;
    }

    @Override
    public boolean c1(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public void v() {
        synchronized(this) {
            // There is nothing to bind. Clearing the flags makes K0 report no pending work
            // afterwards.
            this.dirtyFlags = 0;
        }
    }
}
