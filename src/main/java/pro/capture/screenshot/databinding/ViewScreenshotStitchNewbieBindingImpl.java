/*
 * Wires the newbie layout's text view to a StitchPreviewPresenter. setListener stores the
 * presenter and sets bit 0, and executeBindings takes and clears the flags under the lock before attaching or
 * removing one reused click listener. The root and the text view come from fixed slots, and the
 * image view's slot is named in the id map. No field is watched, so f3 always returns false.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.StitchPreviewPresenter;

public class ViewScreenshotStitchNewbieBindingImpl extends ViewScreenshotStitchNewbieBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the index the constructor casts to AppCompatImageView.
        sViewsWithIds.put(R.id.stitch_newbie_image, 2);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    // listeners
    public StitchNewbieClickListener mAndroidViewViewOnClickListener;

    public ViewScreenshotStitchNewbieBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root layout, 1 the text view and 2 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewScreenshotStitchNewbieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // Tags are cleared on the text view and the root only; the image view's tag is left as it
        // was.
        this.textView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-refresh bit and lies inside mask 0x3, so the first pass sets
                // the text view's listener even with no presenter given, to null in that case.
                mDirtyFlags = 0x2L;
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
        // Id 10 is the presenter; any other id returns false and changes nothing.
        if (10 == variableId) {
            setListener((StitchPreviewPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(StitchPreviewPresenter Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is nothing to route and every change notice returns
        // false.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StitchPreviewPresenter listener = mListener;
        // 0x3 covers bit 0 (new presenter) and bit 1 (full refresh).
        long listenerFlags = dirtyFlags & 0x3L;
        StitchNewbieClickListener androidViewViewOnClickListener;

        // A null presenter leaves the listener null, which clears the text view's click listener;
        // otherwise the cached instance is reused and repointed.
        if (listenerFlags != 0 && listener != null) {
                    if(mAndroidViewViewOnClickListener == null) {
                       mAndroidViewViewOnClickListener = new StitchNewbieClickListener();
                    }

                    androidViewViewOnClickListener = mAndroidViewViewOnClickListener.setValue(listener);
        } else {
            androidViewViewOnClickListener = null;
        }
        if (listenerFlags != 0) {
            this.textView.setOnClickListener(androidViewViewOnClickListener);
        }
    }


    // Listener Stub Implementations
    public static class StitchNewbieClickListener implements android.view.View.OnClickListener{
        /**
         * onClick calls this presenter directly, so an instance is only handed out after setValue
         * has received a non-null presenter.
         */
        public StitchPreviewPresenter value;
        public StitchNewbieClickListener setValue(StitchPreviewPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onClick(arg0); 
        }
    }
    // dirty flag: bit 0 listener, bit 1 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
