/*
 * Binds the segment_main_switch layout, which is a card whose container holds five included
 * sections: general, floating, scroll, shake and booter. It passes one CropSettings model and one
 * SettingsPresenter to all five sections. Each setter records a dirty bit and requests a rebind.
 * executeBindings takes the bits under the lock and sends down only the values whose bit is set.
 * On a full rebind it also runs ViewAdapters.setVisible on the scroll section, and then it flushes
 * every child in order. invalidateAll, hasPendingBindings and setLifecycleOwner reach all five
 * children, so they keep pace with this binding.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import adapter.ViewAdapters;

import app.core.FeatureFlags;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentMainSwitchBindingImpl extends SegmentMainSwitchBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The container in slot 1 hosts the five includes in slots 2 to 6; the size 7 here and the
        // 7 given to mapBindings must both cover slot 6.
        sIncludes.setIncludes(1,
            new String[] {"segment_capture_general", "segment_capture_floating", "segment_capture_scroll", "segment_capture_shake", "segment_capture_booter"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.segment_capture_general,
                R.layout.segment_capture_floating,
                R.layout.segment_capture_scroll,
                R.layout.segment_capture_shake,
                R.layout.segment_capture_booter});
        sViewsWithIds = null;
    }
    // views
    public final com.google.android.material.card.MaterialCardView card;
    public final android.widget.LinearLayout container;
    // include
    public final SegmentCaptureGeneralBinding generalBinding;
    // include
    public final SegmentCaptureFloatingBinding floatingBinding;
    // include
    public final SegmentCaptureScrollBinding scrollBinding;
    // include
    public final SegmentCaptureShakeBinding shakeBinding;
    // include
    public final SegmentCaptureBooterBinding booterBinding;

    // change
    @Override
    public void setModel(CropSettings Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0 alone passes the 0x5 test in executeBindings but not the 0x6 test, so the
            // model is sent down again and the presenter is not.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under id 22, the same id setVariable routes to setModel.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    // change
    @Override
    public void setPresenter(SettingsPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // For bit 1 alone, 0x2 & 0x6 is nonzero and 0x2 & 0x5 is 0, so only the presenter is
            // sent down again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    // dirty flag: bit 0 model, bit 1 presenter, bit 2 full rebind
    public long mDirtyFlags = -1L;
    public SegmentMainSwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the card, the container and the five included bindings that the
        // constructor reads below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public SegmentMainSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.card = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.generalBinding = (SegmentCaptureGeneralBinding) bindings[2];
        setContainedBinding(this.generalBinding);
        this.floatingBinding = (SegmentCaptureFloatingBinding) bindings[3];
        setContainedBinding(this.floatingBinding);
        this.scrollBinding = (SegmentCaptureScrollBinding) bindings[4];
        setContainedBinding(this.scrollBinding);
        this.shakeBinding = (SegmentCaptureShakeBinding) bindings[5];
        setContainedBinding(this.shakeBinding);
        this.booterBinding = (SegmentCaptureBooterBinding) bindings[6];
        setContainedBinding(this.booterBinding);
        setRootTag(root);
        // Called last so every child field is set before the first pass, which pushes both
        // variables to all five children even if neither has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit and passes the 0x6, 0x5 and 0x4 tests alike, so
            // overwriting the flags instead of ORing them loses no pending change.
            mDirtyFlags = 0x4L;
        }
        generalBinding.invalidateAll();
        floatingBinding.invalidateAll();
        scrollBinding.invalidateAll();
        shakeBinding.invalidateAll();
        booterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first, then each child in turn; the first one
            // with pending work ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (generalBinding.hasPendingBindings()) {
            return true;
        }
        if (floatingBinding.hasPendingBindings()) {
            return true;
        }
        if (scrollBinding.hasPendingBindings()) {
            return true;
        }
        if (shakeBinding.hasPendingBindings()) {
            return true;
        }
        if (booterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setModel((CropSettings) variable);
        }
        else if (10 == variableId) {
            setPresenter((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter called during this pass
            // sets a new bit that schedules another pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropSettings model = this.model;
        SettingsPresenter presenter = this.presenter;
        if ((dirtyFlags & 0x6L) != 0) {
            this.generalBinding.setClickHandler(presenter);
            this.floatingBinding.setClickHandler(presenter);
            this.scrollBinding.setListener(presenter);
            this.shakeBinding.setPresenter(presenter);
            this.booterBinding.setClickHandler(presenter);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.generalBinding.setViewModel(model);
            this.floatingBinding.setViewModel(model);
            this.scrollBinding.setViewModel(model);
            this.shakeBinding.setViewModel(model);
            this.booterBinding.setListModel(model);
        }
        // Runs only on a full rebind: after setModel alone the flags are 0x1, and 0x1 & 0x4 is 0,
        // so setVisible is not repeated on the scroll section.
        if ((dirtyFlags & 0x4L) != 0) {
            // FeatureFlags.isNougatOrLater is asked again on every full rebind; its result is not
            // kept in a field.
            ViewAdapters.setVisible(this.scrollBinding.getRoot(), FeatureFlags.isNougatOrLater());
        }
        // Children run after they have received their values, so the new model and presenter reach
        // their views in this same pass.
        executeBindingsOn(generalBinding);
        executeBindingsOn(floatingBinding);
        executeBindingsOn(scrollBinding);
        executeBindingsOn(shakeBinding);
        executeBindingsOn(booterBinding);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included binding is given the same owner as this one, so all five sections share
        // one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.generalBinding.setLifecycleOwner(lifecycleOwner);
        this.floatingBinding.setLifecycleOwner(lifecycleOwner);
        this.scrollBinding.setLifecycleOwner(lifecycleOwner);
        this.shakeBinding.setLifecycleOwner(lifecycleOwner);
        this.booterBinding.setLifecycleOwner(lifecycleOwner);
    }
}
