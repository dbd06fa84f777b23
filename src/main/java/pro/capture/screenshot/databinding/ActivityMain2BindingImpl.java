/*
 * Binds the second main layout, which embeds a segment_main_switch layout whose own binding
 * receives this binding's handler and view model. Setting either variable ORs a bit into
 * dirtyFlags. executeBindings forwards only the changed values to the nested binding and then always calls
 * ViewDataBinding.O0 on it. R2, L2 and s3 each also reach into the nested binding, so its reset, its pending
 * state and its lifecycle owner follow this binding's.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class ActivityMain2BindingImpl extends ActivityMain2Binding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The included layout is placed at slot 1, which the constructor casts to
        // SegmentMainSwitchBinding. 7 matches the slot count passed to a3 below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(0
            , new String[] {"segment_main_switch"}
            , new int[] {1}
            , new int[] {R.layout.segment_main_switch});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.web_capture, 3);
        VIEWS_WITH_IDS.put(R.id.stitch_icon, 4);
        VIEWS_WITH_IDS.put(R.id.stitch_photo, 5);
        VIEWS_WITH_IDS.put(R.id.markup_photo, 6);
    }

    public final LinearLayout rootLayout;
    public final SegmentMainSwitchBinding segmentMainSwitch;

    public ActivityMain2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    public ActivityMain2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[5]
            , (Toolbar) bindings[2]
            , (TextView) bindings[3]
            );
        this.segmentMainSwitch = (SegmentMainSwitchBinding) bindings[1];
        setContainedBinding(this.segmentMainSwitch);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks executeBindings tests, so the first pass hands the nested binding both
                // the handler and the view model. The nested binding is reset here too.
                dirtyFlags = 0x4L;
        }
        segmentMainSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending when this binding has bits set or when the nested binding's own L2
            // says so.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (segmentMainSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((CropSettings) variable);
        }
        else if (10 == variableId) {
            setHandler((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(SettingsPresenter Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x2 is caught by mask 0x6 in executeBindings, which passes the handler to setPresenter.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setViewModel(CropSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is caught by mask 0x5 in executeBindings, which passes the view model to setModel.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner as this one.
        segmentMainSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CropSettings viewModel = this.viewModel;
        SettingsPresenter handler = this.handler;
        // Example: after setViewModel alone, dirtyFlags is 0x1. Then 0x1 & 0x5 is nonzero, so
        // setModel runs, while 0x1 & 0x6 is zero, so setPresenter is skipped.
        long viewModelDirty = dirtyFlags & 0x5L;
        if ((dirtyFlags & 0x6L) != 0) {
            this.segmentMainSwitch.setPresenter(handler);
        }
        if (viewModelDirty != 0) {
            this.segmentMainSwitch.setModel(viewModel);
        }
        // Runs on every executeBindings, whatever the flags were.
        ViewDataBinding.executeBindingsOn(this.segmentMainSwitch);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
