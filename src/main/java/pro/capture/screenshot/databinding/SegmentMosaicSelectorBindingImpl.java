/*
 * Wires a ToolPanelPresenter as the click listener of the root LinearLayout and the three
 * images, and hides the right image below SDK 21. Setters and invalidateAll only mark bits in
 * mDirtyFlags and ask for a rebind; executeBindings later takes and clears those bits under the
 * lock and applies just the parts they cover. One SelectorClickListener instance is kept and
 * pointed at the current presenter, so changing the handler does not allocate a new listener.
 */
package pro.capture.screenshot.databinding;

import app.util.SdkVersion;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.ToolPanelPresenter;

public class SegmentMosaicSelectorBindingImpl extends SegmentMosaicSelectorBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    public SegmentMosaicSelectorBindingImpl.SelectorClickListener mHandlerOnClickAndroidViewViewOnClickListener;

    public SegmentMosaicSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the 4 tagged views under root into an array: slot 0 is the root LinearLayout and
        // slots 1 to 3 are the images; there are no included layouts or id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public SegmentMosaicSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent constructor as left = 2, center = 1, right = 3, not in array
        // order; the 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the view tags drops the markers the layout carried for binding lookup.
        this.mboundView0.setTag(null);
        this.leftImage.setTag(null);
        this.centerImage.setTag(null);
        this.rightImage.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets both the listeners and the
        // right image's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x2 alone passes both the 0x3 and the 0x2 checks in
                // executeBindings, so every step runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 10 is recognised; any other id returns false and changes nothing, and a
        // non-presenter value for id 10 fails the cast with ClassCastException.
        boolean variableSet = true;
            // variable id 10: handler
            if (10 == variableId) {
                setHandler((ToolPanelPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable ToolPanelPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 0x1 reaches only the listener steps; a handler change never reapplies the
            // visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under one lock means a setter call during this method
            // leaves its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        ToolPanelPresenter handler = mHandler;
        android.view.View.OnClickListener handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x2L) != 0) {
            // remember which branch of the SDK check applies
            dirtyFlags |= SdkVersion.isSdkAtLeast(21) ? 0x8L : 0x4L;
        }
        // Example: after setHandler alone the flags are 0x1, so 0x1 & 0x3 is nonzero and the
        // listeners are rebuilt, but 0x1 & 0x2 is zero and the visibility step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null handler the local stays null, so the setters below remove the
                // listener from all four views.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new SegmentMosaicSelectorBindingImpl.SelectorClickListener()) : mHandlerOnClickAndroidViewViewOnClickListener).setHandler(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.leftImage.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.centerImage.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.rightImage.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // On SDK 21 and above the right image is VISIBLE, otherwise GONE; this runs only on
            // full invalidation.
            this.rightImage.setVisibility(SdkVersion.isSdkAtLeast(21)?android.view.View.VISIBLE:android.view.View.GONE);
        }
    }
    // Listener Stub Implementations
    public static class SelectorClickListener implements android.view.View.OnClickListener{
        /**
         * Presenter that every click is forwarded to, with the clicked view as argument.
         */
        public ToolPanelPresenter value;
        public SegmentMosaicSelectorBindingImpl.SelectorClickListener setHandler(ToolPanelPresenter value) {
            this.value = value;
            // Returns null for a null presenter so the caller installs no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): invalidate all
        flag 2 (0x4L): SdkVersion.isSdkAtLeast(21) is false
        flag 3 (0x8L): SdkVersion.isSdkAtLeast(21) is true
    flag mapping end*/
}
