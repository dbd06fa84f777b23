/*
 * Binds a root LinearLayout and a BubbleSeekBar to a presenter, with no included layouts and no
 * observed fields. setPresenter marks bit 0x2 and requests a rebind, and invalidateAll marks 0x4.
 * Whenever either bit is set, executeBindings rewires the root's click listener and the seek bar's
 * progress listener. The click listener is a small reusable object that forwards clicks to the
 * presenter it currently holds.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.capture.presenter.PhotoStickerPresenter;

import app.editor.settings.TextSettings;

public class FragmentPhotoStickerDeeperBindingImpl extends FragmentPhotoStickerDeeperBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Kept across passes, so a new presenter reuses the same listener object instead of allocating
     * one on every rebind.
     */
    @Nullable
    public PresenterClickListener mPresenterClickClickHandler;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final BubbleSeekBar seekBar;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public  long mDirtyFlags = -1L;

    public FragmentPhotoStickerDeeperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentPhotoStickerDeeperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed, which is why onFieldChange below always returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekBar = (BubbleSeekBar) bindings[1];
        this.seekBar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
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
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setListener((TextSettings) variable);
        }
        else if (10 == variableId) {
            setPresenter((PhotoStickerPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable PhotoStickerPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setListener(@Nullable TextSettings Listener) {
        this.mListener = Listener;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PhotoStickerPresenter presenter = mPresenter;
        // Mask 0x6 covers the presenter bit and the full-refresh bit. After construction the flags
        // are 0x4, so the first pass binds both listeners even when no presenter has been set yet.
        long presenterDirtyFlags = dirtyFlags & 0x6L;
        // presenter::onClick
        PresenterClickListener presenterOnClickView1;

        // With a null presenter the click listener is cleared outright instead of wrapping null,
        // and the seek bar below also receives null, so both views are detached together.
        if (presenterDirtyFlags != 0 && presenter != null) {
            PresenterClickListener clickHandler = mPresenterClickClickHandler;
            if (clickHandler == null) {
                clickHandler = new PresenterClickListener();
                mPresenterClickClickHandler = clickHandler;
            }
            // For a non-null presenter this returns the cached handler itself, so the root keeps
            // one listener instance whose target changes.
            presenterOnClickView1 = clickHandler.setPresenter(presenter);
        }
        else {
            presenterOnClickView1 = null;
        }

        if (presenterDirtyFlags != 0) {
            this.mboundView0.setOnClickListener(presenterOnClickView1);
            this.seekBar.setOnProgressChangedListener(presenter);
        }
    }
    // Listener Stub Implementations
    public static class PresenterClickListener implements android.view.View.OnClickListener{
        public PhotoStickerPresenter value;
        /**
         * Returns null for a null value, so the caller clears the click listener rather than
         * attaching a handler with no presenter to call.
         */
        public PresenterClickListener setPresenter(PhotoStickerPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                this.value.onClick(arg0);
        }
    }
}
