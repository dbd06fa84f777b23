/*
 * Wires the text-edit fragment layout, whose root LinearLayout includes a segment edit text
 * layout, to that layout's child binding. Its own dirty flags only mark that work is pending.
 * Invalidation, pending checks, the lifecycle owner and binding execution are all passed through
 * to the included SegmentEditTextBinding. The view model, segments and listener setters only store
 * their values.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import java.util.List;

import app.capture2.BubbleItem;
import app.capture.presenter.TextToolbarPresenter;
import app.editor.settings.TextSettings;

public class FragmentTextEditBindingImpl extends FragmentTextEditBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags;
    public final LinearLayout container2;

    static {
        // Root slot 0 includes segment_edit_text, whose binding lands at index 1 of the bindings
        // array.
        INCLUDES.setIncludes(0, new String[]{"segment_edit_text"}, new int[]{1},
                new int[]{R.layout.segment_edit_text});
        // The view with id text_edit_container is stored at index 2 and becomes the FrameLayout
        // container.
        VIEW_IDS.put(R.id.text_edit_container, 2);
    }

    public FragmentTextEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    public FragmentTextEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; it is the slot onFieldChange checks as 0.
        super(bindingComponent, root, 1, (SegmentEditTextBinding) bindings[1], (FrameLayout) bindings[2]);
        this.dirtyFlags = -1L;
        // Links the child binding to this one, so the child's rebind requests go through this
        // binding.
        setContainedBinding(this.segmentEditText);
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        // The child is invalidated too, so a full refresh reaches the included layout.
        this.segmentEditText.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // zero.
        if (this.segmentEditText.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            this.setViewModel((TextSettings) variable);
            return true;
        }
        if (10 == variableId) {
            this.setListener((TextToolbarPresenter) variable);
            return true;
        }
        if (6 == variableId) {
            // Id 6 maps to the segment list; the cast from the raw List is unchecked.
            this.setSegments((List) variable);
            return true;
        }
        return false;
    }

    public void setSegments(@Nullable List<BubbleItem> segments) {
        this.segments = segments;
    }

    public void setListener(@Nullable TextToolbarPresenter listener) {
        this.listener = listener;
    }

    public void setViewModel(@Nullable TextSettings viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The child gets the same owner, so its bindings follow the same lifecycle.
        this.segmentEditText.setLifecycleOwner(owner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Slot 0 is the included binding; any other slot is not handled.
        return this.onChangeSegmentEditText((SegmentEditTextBinding) object, fieldId);
    }

    public final boolean onChangeSegmentEditText(SegmentEditTextBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // This binding sets no views of its own, so executing it only clears its flags and runs
        // the child's pending bindings.
        ViewDataBinding.executeBindingsOn(this.segmentEditText);
    }
}
