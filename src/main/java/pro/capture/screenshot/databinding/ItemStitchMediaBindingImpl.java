/*
 * Binds a MediaViewModel to the stitch media item. The model's uri is loaded into a UrlImageView,
 * and its ObservableBoolean item switches the AppCompatImageView between VISIBLE and GONE. Bit 0x1
 * marks an item change, 0x2 a new model and 0x4 a full invalidation. The uri is applied only under
 * 0x6, so toggling item changes visibility without setting the image again.
 */
package pro.capture.screenshot.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.component.matisse.widget.SquareFrameLayout;
import pro.capture.screenshot.widget.UrlImageView;

import app.capture2.UriHolder;

public class ItemStitchMediaBindingImpl extends ItemStitchMediaBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no id table, mapBindings fills all three slots from the root alone.
     */
    public static final SparseIntArray viewsWithIds = null;
    public long dirtyFlags = -1L;
    // views
    public final SquareFrameLayout squareLayout;
    public final UrlImageView urlImage;

    public ItemStitchMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public ItemStitchMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class gets slot 2 as its imageView.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[2]
            );
        this.squareLayout = (SquareFrameLayout) bindings[0];
        this.squareLayout.setTag(null);
        this.urlImage = (UrlImageView) bindings[1];
        this.urlImage.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // The first pass sets the uri and the visibility; with no model these are a null uri and
        // GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 and 0x7 masks, so a full invalidation redoes the
                // uri and the visibility.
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
        boolean variableSet = true;
        // 5 is the binding id of the view model variable
        if (5 == variableId) {
            // A non-MediaViewModel for id 5 fails at the cast; other ids return false.
            setViewModel((UriHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(UriHolder ViewModel) {
        // A new model sets bit 0x2, which reaches both the uri and the visibility steps.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only index 0, the registered ObservableBoolean, can report a change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ObservableBoolean Item, int fieldId) {
        // An item change sets only 0x1, which leaves the uri step skipped.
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
        synchronized(this) {
            // Copies then clears under the lock, so a change arriving mid-pass is kept for the
            // next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemInt1 = 0;
        UriHolder viewModel = this.viewModel;
        ObservableBoolean viewModelItem = null;
        Uri viewModelUri = null;
        if ((dirtyFlags & 0x7L) != 0) {

                // Example: flags 0x1 alone leave viewModelUri null, and the 0x6 test below also
                // fails, so that null is never applied.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.uri
                    viewModelUri = viewModel.uri;
                }
            if (viewModel != null) {
                // read viewModel.item
                viewModelItem = viewModel.lock;
            }
            // Following the current model's item here means a replaced model's observable no
            // longer triggers rebinds.
            updateRegistration(0, viewModelItem);


            // read viewModel.item.get()
            boolean viewModelItemGet = false;
            if (viewModelItem != null) {
                // read viewModel.item.get()
                viewModelItemGet = viewModelItem.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelItemGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.item.get() ? android.view.View.VISIBLE : android.view.View.GONE
                itemInt1 = viewModelItemGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // A null model gives a null uri to setImageUri.
        if ((dirtyFlags & 0x6L) != 0) {

            this.urlImage.setImageUri(viewModelUri);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: item true gives VISIBLE, while item false, a null item or a null model
            // gives GONE.
            this.imageView.setVisibility(itemInt1);
        }
    }

}
