/*
 * Binds the sticker fragment layout, a root LinearLayout holding a HorizontalSelectView and an
 * included confirm segment. Each setter stores its variable, sets a dirty bit and requests a
 * rebind. executeBindings later reads and clears the bits under the object lock, pushes only the
 * changed values into the selector, then runs the included binding's own pass. Bit 0x10 marks a
 * full refresh, 0x8 the sticker list, 0x4 the presenter and 0x1 a change reported by the included
 * binding.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture2.BubbleItem;

import app.capture.presenter.PhotoStickerPresenter;

import app.editor.settings.TextSettings;

public class FragmentPhotoStickerBindingImpl extends FragmentPhotoStickerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    static {
        // Root slot 0 includes segment_edit_confirm, whose binding lands in slot 2 of the
        // three-slot array that mapBindings fills; the second constructor casts slot 2 to
        // SegmentEditConfirmBinding and slot 1 to the selector.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[]{"segment_edit_confirm"}
                , new int[]{2}
                , new int[]{R.layout.segment_edit_confirm});
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set; invalidateAll at the end of the constructor replaces this with
     * the full-refresh bit 0x10.
     */
    public  long mDirtyFlags = -1L;

    public FragmentPhotoStickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentPhotoStickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (pro.capture.screenshot.databinding.SegmentEditConfirmBinding) bindings[2]
                , (pro.capture.screenshot.widget.HorizontalSelectView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stickerSelector.setTag(null);

        setContainedBinding(this.confirmSegment);
        setRootTag(root);
        // Invalidating last makes the first pass push both the sticker list and the presenter,
        // even when they are null, because 0x10 matches both masks in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // A full refresh also invalidates the confirm segment, so the two are rebound together.
        this.confirmSegment.invalidateAll();
        // rebind if possible
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the confirm segment alone also counts as pending for this binding.
        if (this.confirmSegment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.confirmSegment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConfirmBinding((pro.capture.screenshot.databinding.SegmentEditConfirmBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfirmBinding(pro.capture.screenshot.databinding.SegmentEditConfirmBinding ConfirmBinding, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 22, 10 and 6 route to the select listener, presenter and sticker setters; any other
        // id leaves every field unchanged and returns false.
        if (22 == variableId) {
            setViewModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setPresenter((PhotoStickerPresenter) variable);
        }
        else if (6 == variableId) {
            setStickers((List<BubbleItem>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TextSettings ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setPresenter(@Nullable PhotoStickerPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setStickers(@Nullable List<BubbleItem> Stickers) {
        this.mStickers = Stickers;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and then zeroing the flags inside one lock means a setter that runs during this
        // pass sets its bit for the next pass instead of having it erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PhotoStickerPresenter presenter = this.mPresenter;
        java.util.List<BubbleItem> stickers = this.mStickers;

        // Mask 0x18 is the sticker bit plus the full-refresh bit. After setStickers alone the
        // flags are 0x8: 0x8 & 0x18 is 0x8, so the list is pushed, while 0x8 & 0x14 is 0, so the
        // presenter push below is skipped.
        if ((dirtyFlags & 0x18L) != 0) {
            this.stickerSelector.setItems(stickers);
        }
        // Mask 0x14 is the presenter bit plus the full-refresh bit.
        if ((dirtyFlags & 0x14L) != 0) {
            this.stickerSelector.setPresenter(presenter);
        }
        // Runs after this layout's own updates, so the confirm segment applies its pending changes
        // in the same pass.
        ViewDataBinding.executeBindingsOn(this.confirmSegment);
    }
}
