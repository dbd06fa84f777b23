/*
 * Enables or disables five card views from a value read off an l_2 model. The constructor stores
 * the seven views, then calls y() to mark everything dirty and call z(). setViewModel and
 * onViewModelChanged set bits in mDirtyFlags. s() later takes and clears those bits, reads s()
 * from the model and pushes one enabled state to every card. Every flag access is synchronized on
 * the instance.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import b.k.l_2;

import com.melmevan.markup.annotable.R;

public class EActivityMainBindingImpl extends EActivityMainBinding {

    public static final ViewDataBinding.j_2 sIncludes;
    /**
     * Maps view ids to slots in the objects array; R.id.su goes to slot 6, the toolbar.
     */
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout frameLayout;
    public final CardView card1;
    public final CardView card2;
    public final CardView card3;
    public final CardView card4;
    /**
     * Bit 1 marks a model change and bit 2 a full refresh; starting at -1 sets every bit, so the
     * first s() updates the cards.
     */
    public long mDirtyFlags = -1L;

    public EActivityMainBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.a(component, root, 7, sIncludes, sViewsWithIds));

    }

    public EActivityMainBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Slots 1 to 4 are the plain cards, slot 5 is the base class card and slot 6 the toolbar;
        // each tag is cleared once its view is taken.
        super(component, view, 1, (CardView) objects[5], (Toolbar) objects[6]);
        this.cardView.setTag(null);
        this.frameLayout = (FrameLayout) objects[0];
        this.frameLayout.setTag(null);
        this.card1 = (CardView) objects[1];
        this.card1.setTag(null);
        this.card2 = (CardView) objects[2];
        this.card2.setTag(null);
        this.card3 = (CardView) objects[3];
        this.card3.setTag(null);
        this.card4 = (CardView) objects[4];
        this.card4.setTag(null);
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
            // This replaces the flags with the full refresh bit rather than adding to them, before
            // z() is called.
            this.mDirtyFlags = 2L;
        }

        this.z();
    }

    @Override
    public boolean a(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 8 is accepted; any other id returns false, so the caller knows it was
        // not handled.
        if (8 == variableId) {
            this.setViewModel((l_2) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(l_2 viewModel) {
        this.a(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets bit 1 so the next s() re-reads the new model.
            this.mDirtyFlags |= 1L;
        }

        this.a(8);
        super.z();
    }

    @Override
    public boolean b(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onViewModelChanged((l_2) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onViewModelChanged(l_2 viewModel, int fieldId) {
        // Only field id 0 marks the model dirty; other field ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void s() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps any change that arrives during the update for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        l_2 viewModel = this.viewModel;
        boolean enabled = false;
        // Mask 3 covers both bits. For example, after y() the flags are 2, and 2 & 3 is 2; with a
        // null model the value is 0, so the cards are disabled.
        long viewModelDirty = dirtyFlags & 3L;
        if (viewModelDirty != 0L) {
            int value;
            if (viewModel != null) {
                value = viewModel.s();
            } else {
                value = 0;
            }

            // The cards are enabled only when the bound value is 255
            if (value == 255) {
                enabled = true;
            }
        }

        // All five cards get the same state, and only when bit 1 or bit 2 was set.
        if ((dirtyFlags & 3L) != 0L) {
            this.cardView.setEnabled(enabled);
            this.card1.setEnabled(enabled);
            this.card2.setEnabled(enabled);
            this.card3.setEnabled(enabled);
            this.card4.setEnabled(enabled);
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.su, 6);
    }
}
