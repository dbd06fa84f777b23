/*
 * Binds the segment_mosaic_deeper layout. It has a container whose clicks go to a ToolPanelPresenter
 * and a BubbleSeekBar whose progress follows the view model's observable brushSize. The seek bar's
 * progress changes are sent to that same listener. brushSize is watched in local field slot 0, so
 * its changes arrive through onFieldChange and set a dirty bit, just as the two setters do.
 * executeBindings reads brushSize again when the model or the size changes, rewires the listeners
 * when the listener changes, and sets the fixed range on a full rebind.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.ToolPanelPresenter;

import app.editor.settings.ShapeSettings;

public class SegmentMosaicDeeperBindingImpl extends SegmentMosaicDeeperBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout container;
    public final pro.capture.screenshot.widget.BubbleSeekBar seekBar;
    // reused wrapper forwarding container clicks to the listener
    public SegmentMosaicDeeperBindingImpl.ClickListenerWrapper clickHandler;

    // change
    public void setViewModel(ShapeSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 1 is inside 0xb, so the brush size is read again, but outside 0xc, so the
            // listeners are left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    // change
    public void setListener(ToolPanelPresenter Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 2 is inside 0xc only: for flags 0x4 the click and progress listeners are
            // rewired, while 0x4 & 0xb is 0 and the progress stays as it is.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the slot under which executeBindings registers brushSize.
                return onStateChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onStateChanged(ObservableInt Object, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true; any other id changes nothing and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    // dirty flag: bit 0 brush size, bit 1 view model, bit 2 listener, bit 3 full rebind
    public long mDirtyFlags = -1L;
    public SegmentMosaicDeeperBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentMosaicDeeperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, the one that holds the brushSize registration.
        super(bindingComponent, root, 1
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.seekBar = (pro.capture.screenshot.widget.BubbleSeekBar) bindings[1];
        this.seekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 passes the 0xb, 0xc and 0x8 tests, so a full rebind reads the size, rewires the
            // listeners and sets the range.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((ShapeSettings) variable);
        }
        else if (10 == variableId) {
            setListener((ToolPanelPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int seekBarProgress = 0;
        ShapeSettings viewModel = this.viewModel;
        ToolPanelPresenter listener = this.listener;
        ObservableInt viewModelBrushSize = null;
        SegmentMosaicDeeperBindingImpl.ClickListenerWrapper clickHandlerInt = null;
        // 0xb covers bits 0, 1 and 3: a new brush size, a new view model or a full rebind.
        if ((dirtyFlags & 0xbL) != 0) {


            if (viewModel != null) {
                // read viewModel.brushSize
                viewModelBrushSize = viewModel.brushSize;
            }
            // Called whenever this branch runs, even with null, so slot 0 always follows the
            // current model's brushSize.
            updateRegistration(0, viewModelBrushSize);


            // With no view model or no brushSize, the progress stays at its starting value of 0.
            if (viewModelBrushSize != null) {
                // read viewModel.brushSize.get()
                seekBarProgress = viewModelBrushSize.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null listener clickHandlerInt stays null, so below the container's click
                // listener is cleared and the seek bar is handed null as well.
                if (listener != null) {
                    // read listener::onClick
                    if (clickHandler == null) {
                        clickHandler = new SegmentMosaicDeeperBindingImpl.ClickListenerWrapper();
                    }
                    // The listener is non-null here, so setValue returns the wrapper itself.
                    clickHandlerInt = clickHandler.setValue(listener);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.container.setOnClickListener(clickHandlerInt);
            this.seekBar.setOnProgressChangedListener(listener);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The range of 1 to 5 is set only on a full rebind, and always before the progress
            // line below.
            this.seekBar.setMin(1f);
            this.seekBar.setMax(5f);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // In a full rebind this runs after setMin and setMax, so the progress is applied
            // within the new range.
            this.seekBar.setProgress(seekBarProgress);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener{
        public ToolPanelPresenter value;
        /**
         * Returns null for a null value, so a caller can install the result directly and get no
         * click listener.
         */
        public ClickListenerWrapper setValue(ToolPanelPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
