/*
 * Binds CropSettings.autoCenter to the switch's checked state, and a SettingsPresenter to both the
 * layout's click listener and the switch's checked-change listener. Bit 0x1 marks an autoCenter
 * change, 0x2 a new list model, 0x4 a new click handler and 0x8 a full invalidation. Mask 0xb
 * drives the checked state and mask 0xc drives the listeners. Each setter flags its bit and
 * requests a rebind, and executeBindings applies only the groups whose bits are set.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentCaptureBooterBindingImpl extends SegmentCaptureBooterBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No id table is used; mapBindings fills both slots from the root.
     */
    public static final SparseIntArray viewsWithIds = null;
    // listeners
    public BooterClickListener clickHandler;
    public long dirtyFlags = -1L;

    public SegmentCaptureBooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, layout and switch, cast by index in the second constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    public SegmentCaptureBooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (SwitchCompat) bindings[1]
            );
        this.layout.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        // The first pass attaches listeners and sets the checked state, because 0x8 lies in both
        // masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes both the 0xb and 0xc tests.
                dirtyFlags = 0x8L;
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
        // Ids 10 and 22 are cast to their types; a wrong object type fails at the cast.
        boolean variableSet = true;
        // 10 and 22 are the binding ids of the click handler and the list model
        if (10 == variableId) {
            setClickHandler((SettingsPresenter) variable);
        }
        else if (22 == variableId) {
            setListModel((CropSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(SettingsPresenter ClickHandler) {
        // Stored in viewModel, which executeBindings reads as clickHandler.
        this.viewModel = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setListModel(CropSettings ListModel) {
        // Bit 0x2 redoes only the autoCenter registration and the checked state.
        this.listModel = ListModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks autoCenter dirty.
     */
    public final boolean onChangeItem(ObservableBoolean Item, int fieldId) {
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
            // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
            // rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Stays false with no list model or no autoCenter, so the switch is unchecked in those
        // cases.
        boolean itemBoolean = false;
        CropSettings listModel = this.listModel;
        BooterClickListener clickHandlerGetClickHandlerAndroidViewViewOnClickListenerNull = null;
        SettingsPresenter clickHandler = this.viewModel;
        if ((dirtyFlags & 0xbL) != 0) {

            ObservableBoolean item = null;
            if (listModel != null) {
                // read listModel.autoCenter
                item = listModel.autoCenter;
            }
            // Moves observation to the current autoCenter, or drops it when there is none.
            updateRegistration(0, item);


            if (item != null) {
                // read listModel.autoCenter.get()
                itemBoolean = item.get();
            }
        }
        // A null presenter skips this, leaving the local null so the layout's click listener is
        // cleared.
        if ((dirtyFlags & 0xcL) != 0 && clickHandler != null) {
            // reuse the cached listener for the click handler
            BooterClickListener listener = this.clickHandler;
            if (listener == null) {
                listener = new BooterClickListener();
                this.clickHandler = listener;
            }
            clickHandlerGetClickHandlerAndroidViewViewOnClickListenerNull = listener.setValue(clickHandler);
        }
        // On a pass with both groups dirty, such as the first one, the listeners are attached
        // before setChecked runs.
        if ((dirtyFlags & 0xcL) != 0) {

            this.layout.setOnClickListener(clickHandlerGetClickHandlerAndroidViewViewOnClickListenerNull);
            // The presenter is passed directly as the checked-change listener, so a null presenter
            // removes it.
            this.switchView.setOnCheckedChangeListener(clickHandler);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchView, itemBoolean);
        }
    }

    /**
     * Forwards layout clicks to the presenter; setValue returns null for a null presenter so no
     * targetless listener is installed.
     */
    public static class BooterClickListener implements android.view.View.OnClickListener{
        public SettingsPresenter listener;
        public BooterClickListener setValue(SettingsPresenter param) {
            this.listener = param;
            return param == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
