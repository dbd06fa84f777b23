/*
 * Concrete settings binding with no variables and no observed fields. Its only state is the
 * dirtyFlags field, which invalidateAll sets and executeBindings clears, because the layout binds
 * no expressions. The constructor resolves the toolbar and the settings container by id and passes
 * them to the base class.
 */
package pro.capture.screenshot.databinding;

public class ActivitySettingsBindingImpl extends pro.capture.screenshot.databinding.ActivitySettingsBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views in slots 1 and 2; slot 0 is the root layout, found through its binding
        // tag.
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.toolbar, 1);
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.settings_container, 2);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings.
     */
    public long dirtyFlags = -1;

    public ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 means there are no observable fields, which is why onFieldChange never receives an
        // id to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings true; executeBindings has no work except
            // resetting it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ignores both arguments and always returns true, because this binding holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Held under the lock so that a concurrent invalidateAll is not half-seen.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
