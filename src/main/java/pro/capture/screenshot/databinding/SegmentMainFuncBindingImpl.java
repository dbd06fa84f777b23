/*
 * Binds the main functions card. The constructor reads eight slots into the view fields, with four
 * of them found through view ids. The click handler is installed directly as the click listener of
 * the icon, the container and the action icon whenever bit 0x2 or the reset bit 0x4 is set. The
 * view model is stored, but executeBindings never reads it.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;
import app.editor.settings.CropSettings;

public class SegmentMainFuncBindingImpl extends SegmentMainFuncBinding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    static {
        // Slots 4 to 7 come from these ids. In the constructor they become the label, image,
        // subtitle and title views in that order.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.web_capture, 4);
        viewIdMap.put(R.id.stitch_icon, 5);
        viewIdMap.put(R.id.stitch_photo, 6);
        viewIdMap.put(R.id.markup_photo, 7);
    }
    // views
    public final CardView rootCard;

    public SegmentMainFuncBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7. Slot 0 is the root card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    public SegmentMainFuncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 hold the action icon, the container and the icon.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
            );
        // Tags are cleared only on the root and on the three views that executeBindings gives click listeners.
        this.iconView.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.container.setTag(null);
        this.actionIcon.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 so that the first executeBindings passes the current handler, which may still
        // be null, to the three views.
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Id 22 goes to setViewModel and id 10 to setClickHandler. Other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((CropSettings) variable);
        }
        else if (10 == variableId) {
            setClickHandler((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model without setting a dirty bit, because no view depends on it.
     */
    public void setViewModel(CropSettings ViewModel) {
        this.viewModel = ViewModel;
    }
    /**
     * Sets bit 0x2 so the next executeBindings reinstalls the handler.
     */
    public void setClickHandler(SettingsPresenter ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickHandler
        SettingsPresenter clickHandler = this.clickHandler;
        // The handler itself is the listener, so a null handler clears clicks on all three views.
        // Example: setClickHandler(h) makes the flags 0x2, and 0x2 & 0x6 is non-zero, so h is
        // installed on all three.
        if ((dirtyFlags & 0x6L) != 0) {
                this.iconView.setOnClickListener(clickHandler);
                this.container.setOnClickListener(clickHandler);
                this.actionIcon.setOnClickListener(clickHandler);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
