/*
 * Drives the horizontal stitch-image item from an ImageViewModel: the RangeSlider is VISIBLE only
 * while the model's ObservableInt item equals 1, and GONE otherwise. Bit 0x1 marks an item change,
 * 0x2 a new model and 0x4 a full invalidation. Each of these only flags and requests a rebind.
 * executeBindings consumes the bits, registers the current item and sets the slider visibility.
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

public class ItemStitchImageHoriBindingImpl extends ItemStitchImageHoriBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 2 of the mapped array receives image_view, matching the CutableImageView cast in
        // the constructor.
        viewsWithIds.put(R.id.image_view, 2);
    }
    /**
     * Starting with every bit set keeps hasPendingBindings true until the first pass clears the
     * flags.
     */
    public long dirtyFlags = -1L;

    public ItemStitchImageHoriBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: layout, slider and image view, cast by index in the second constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public ItemStitchImageHoriBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the ObservableInt at registration index 0.
        super(bindingComponent, root, 1
            , (CutableFrameLayout) bindings[0]
            , (RangeSlider) bindings[1]
            , (CutableImageView) bindings[2]
            );
        this.layout.setTag(null);
        this.slider.setTag(null);
        setRootTag(root);
        // Schedules an initial bind; without a model the item state is 0, so the slider starts
        // GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any earlier bits; it already satisfies the 0x7 mask, so nothing is
                // skipped.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 5 is accepted; passing a non-ImageViewModel for it throws at the cast.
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
        // The field is read as the view model in executeBindings; null clears the item
        // registration on the next pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the only registration made, via updateRegistration(0, item).
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ObservableInt Item, int fieldId) {
        // Any other fieldId leaves the flags alone and returns false.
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
        // The flags are copied and zeroed atomically with the setters' updates, so concurrent
        // changes wait for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemInt1 = 0;
        ObservableInt item = null;
        StitchBase viewModel = this.viewModel;
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.item
                item = viewModel.counter;
            }
            // Re-registering each pass follows a swapped model and unregisters when the item is
            // null.
            updateRegistration(0, item);


            // read viewModel.item.get()
            int itemState = 0;
            if (item != null) {
                // read viewModel.item.get()
                itemState = item.get();
            }


            // read viewModel.item.get() == 1
            boolean itemStateOne = (itemState) == (1);
            // The mask was already tested above, so this test always passes here.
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

            // Example: a model whose item holds 1 shows the slider; holding 3 or having no model
            // hides it with GONE.
            this.slider.setVisibility(itemInt1);
        }
    }

}
