/*
 * Binds the two-view layout of EActivityMapsBinding, which has no variables or observed fields.
 * The constructor takes the root and the toolbar, clears the root tag and calls y(). s() only
 * clears the dirty flag, because there is nothing to push to the views.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.melmevan.markup.annotable.R;

public class EActivityMapsBindingImpl extends EActivityMapsBinding {

    public static final ViewDataBinding.j_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout linearLayout;
    /**
     * Starts at -1, and y() sets it to 1, so x() reports a pending pass until s() clears it.
     */
    public long mDirtyFlags = -1L;

    public EActivityMapsBindingImpl(DataBindingComponent component, View root) {
        // Two views are expected: slot 0 is the root linear layout, and slot 1 is the toolbar,
        // placed there through sViewsWithIds.
        this(component, root, ViewDataBinding.a(component, root, 2, sIncludes, sViewsWithIds));

    }

    public EActivityMapsBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // A local field count of 0 means nothing is observed, so b() has no field to route and
        // returns false.
        super(component, view, 0, (Toolbar) objects[1]);
        this.linearLayout = (LinearLayout) objects[0];
        this.linearLayout.setTag(null);
        this.a(view);
        this.y();
    }

    @Override
    public boolean x() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void y() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.z();
    }

    @Override
    public boolean a(int variableId, Object variable) {
        // Reports every variable id as handled, though nothing is stored.
        return true;
    }

    @Override
    public boolean b(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void s() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.su, 1);
    }
}
