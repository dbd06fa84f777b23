/*
 * Binds an ImageViewModel to a stitch-image item, showing the RangeSlider only while the model's
 * ObservableInt item holds 1 and hiding it otherwise. setViewModel and the observable callback
 * only OR bits into dirtyFlags and ask for a rebind. executeBindings later copies and clears those
 * bits under the lock, then applies the visibility. The item is registered again on every pass, so
 * swapping the view model moves observation to the new model's item.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.cutableview.CutableFrameLayout;
import pro.capture.screenshot.widget.cutableview.CutableImageView;
import pro.capture.screenshot.widget.rangeslider.RangeSlider;

import app.capture2.StitchBase;
import app.capture2.StitchSession;

public class ItemStitchImageBindingImpl extends ItemStitchImageBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Puts the image_view id at slot 2 of the mapped array, which is why the constructor casts
     * slot 2 to CutableImageView.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.image_view, 2);
    }
    /**
     * All bits set means the binding counts as pending from construction; invalidateAll then
     * narrows this to 0x4.
     */
    public long dirtyFlags = -1L;

    public ItemStitchImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array from the root, and the second constructor casts
        // each slot by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public ItemStitchImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single ObservableInt
        // registered at index 0 in executeBindings.
        super(bindingComponent, root, 1
            , (CutableFrameLayout) bindings[0]
            , (RangeSlider) bindings[1]
            , (CutableImageView) bindings[2]
            );
        this.container.setTag(null);
        this.rangeSlider.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the slider starts GONE when no model is set, because a
        // missing item reads as state 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone passes the 0x7 test in executeBindings, so
                // everything is read again.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings runs, because that is the only place the flags
            // return to zero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than 5 returns false so the caller knows this layout has no such variable;
        // a wrong type for id 5 fails at the cast.
        boolean variableSet = true;
        // 5 is the binding id of the view model variable
        if (5 == variableId) {
            setViewModel((StitchSession) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(StitchSession ViewModel) {
        // Null is accepted; executeBindings then finds no item and hides the slider.
        this.mMedia = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableInt registered through updateRegistration(0, ...); other
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ObservableInt Item, int fieldId) {
        // Only fieldId 0 sets bit 0x1, and returning true reports that this binding took the
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock the setters use means a change during binding
        // sets a fresh bit for a later pass and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemInt1 = 0;
        ObservableInt item = null;
        StitchBase viewModel = this.mMedia;
        // Mask 0x7 covers item change (0x1), new model (0x2) and full invalidation (0x4), so any
        // of them recomputes the visibility.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.item
                item = viewModel.counter;
            }
            // Registering index 0 on each pass moves the listener to the current item, or drops it
            // when the item is null.
            updateRegistration(0, item);


            // read viewModel.item.get()
            int itemState = 0;
            if (item != null) {
                // read viewModel.item.get()
                itemState = item.get();
            }


            // read viewModel.item.get() == 1
            boolean itemStateOne = (itemState) == (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(itemStateOne) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.item.get() == 1 ? android.view.View.VISIBLE : android.view.View.GONE
                itemInt1 = ((itemStateOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: item 1 gives VISIBLE; item 0, item 2 or a null model gives GONE.
            this.rangeSlider.setVisibility(itemInt1);
        }
    }

}
