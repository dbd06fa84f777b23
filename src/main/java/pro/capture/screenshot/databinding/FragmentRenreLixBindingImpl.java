/*
 * Concrete binding for the web capture fragment that wires one presenter as the click listener of
 * all four buttons. setHandler and invalidateAll set bits in dirtyFlags and request a rebind, and
 * executeBindings later reads and clears those bits under the same lock before applying listeners.
 * The views are found by mapBindings, which fills an eight-slot array using the id table built in
 * the static block. A single reusable ClickHandler forwards clicks to the current presenter.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.renrelix.RenreLixPresenter;

import pro.capture.screenshot.fragment.renrelix.progress.WebProgressView;
import pro.capture.screenshot.widget.CapableWebView;

public class FragmentRenreLixBindingImpl extends FragmentRenreLixBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots 5, 6 and 7, so mapBindings places the button row, web view
     * and progress view there; slots 0 to 4 come from tagged views.
     */
    public static final SparseIntArray sViewsWithIds;

    // views without bindings that are still looked up by id
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_cap_layout, 5);
        sViewsWithIds.put(R.id.web_cap_view, 6);
        sViewsWithIds.put(R.id.web_cap_progress, 7);
    }

    public final FrameLayout rootLayout;
    public FragmentRenreLixBindingImpl.ClickHandler clickHandler;
    /**
     * Bit 1 means the handler changed and bit 2 means a full refresh; starting at -1 marks
     * everything dirty before the first pass.
     */
    public long dirtyFlags = -1L;

    public FragmentRenreLixBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FragmentRenreLixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: slot 2 becomes fourthButton and slot 3
        // becomes thirdButton.
        super(bindingComponent, root, 0, (MaterialButton) bindings[1], (MaterialButton) bindings[4], (LinearLayout) bindings[5], (MaterialButton) bindings[3], (WebProgressView) bindings[7], (MaterialButton) bindings[2], (CapableWebView) bindings[6]);
        rootLayout = (FrameLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views, so they hold no stale binding
        // markers.
        rootLayout.setTag((Object) null);
        firstButton.setTag((Object) null);
        secondButton.setTag((Object) null);
        thirdButton.setTag((Object) null);
        fourthButton.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // RenreLixFragment's base, app.editor.panel.BaseEditFragment, passes its presenter as 10.
        if (9 == variableId || 10 == variableId) {
            setHandler((RenreLixPresenter) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setHandler(RenreLixPresenter handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }

        // Always reports property 9, even when the presenter arrived as id 10.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending handler bit is replaced by the full-refresh
            // bit; mask 3 in executeBindings still covers both.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen together, so a setHandler call racing with this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        RenreLixPresenter localHandler = handler;

        View.OnClickListener handler = null;
        // With no presenter, handler stays null and all four buttons have their click listeners
        // cleared.
        if ((dirtyFlags & 3L) != 0L) {
            if (localHandler != null) {
                if (this.clickHandler == null) {
                    // Created once and reused, so rebinding a new presenter does not allocate a
                    // new listener.
                    this.clickHandler = new FragmentRenreLixBindingImpl.ClickHandler();
                }

                this.clickHandler.setListener(localHandler);
                handler = this.clickHandler;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.firstButton.setOnClickListener(handler);
            this.secondButton.setOnClickListener(handler);
            this.thirdButton.setOnClickListener(handler);
            this.fourthButton.setOnClickListener(handler);
        }

    }

    public static class ClickHandler implements View.OnClickListener {

        public RenreLixPresenter listener;

        public ClickHandler() {
        }

        public FragmentRenreLixBindingImpl.ClickHandler setListener(RenreLixPresenter value) {
            this.listener = value;
            // Returns null for a null presenter, so a chained call yields no listener in that
            // case.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view through, letting the presenter tell the four buttons apart
            // by view.
            this.listener.onClick(arg0);
        }
    }
}
