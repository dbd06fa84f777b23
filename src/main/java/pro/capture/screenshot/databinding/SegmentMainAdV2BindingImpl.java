/*
 * Binds the main ad segment. It holds a card root and the ad container and has no variables. The
 * constructor picks out slot 1 by its view id and slot 0 as the card. R2 sets a single flag that
 * executeBindings clears without touching any view.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SegmentMainAdV2BindingImpl extends SegmentMainAdV2Binding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Mapping main_ad_container to 1 lines it up with the constructor's cast of bindings[1] to
        // the ad container.
        viewIdMap.put(R.id.main_ad_container, 1);
    }
    // views
    public final MaterialCardView cardView;

    public SegmentMainAdV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 covers slot 0 (the card) and slot 1 (the ad container).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    public SegmentMainAdV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bravolia.module.ad.view.AdContainerView) bindings[1]
            );
        // Slot 0 is the card root. Its tag is cleared here because it is a view kept by this
        // subclass.
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The reset bit is 0x1, since there are no variable bits.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * No variable ids are handled, so the result is always true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Nothing on screen depends on variables, so only the flags are cleared.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
