/*
 * Binds the text editing segment. It works the same way as the sticker segment: the constructor
 * reads views from fixed binding slots. setAction sets bit 0x2 and calls n3. executeBindings clears the flags
 * under the lock and, when bit 0x2 or the reset bit 0x4 is set, gives one cached listener to both
 * icon buttons. That listener forwards each click to the presenter. setViewModel only stores its
 * argument.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.BaseScreenPresenter;
import app.editor.settings.TextSettings;

public class SegmentEditTextBindingImpl extends SegmentEditTextBinding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Slot 3 is listed here and is cast to the TabLayout in the constructor.
        viewIdMap.put(R.id.text_tab_layout, 3);
    }
    // views
    public final LinearLayout rootLayout;
    /**
     * One listener instance serves both buttons for the life of this binding. Each action change
     * only moves its presenter reference.
     */
    public TextActionClickListener clickListenerCache;

    // Listener Stub Implementations
    public static class TextActionClickListener implements android.view.View.OnClickListener{
        public BaseScreenPresenter listener;
        /**
         * A null presenter yields a null result, which executeBindings never reaches because it checks the
         * action before calling this.
         */
        public TextActionClickListener setListener(BaseScreenPresenter listener){
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.listener.onClick(view);
        }

    }

    public SegmentEditTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 covers slots 0 to 3: root layout, two buttons and the tab layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    public SegmentEditTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            );
        // The buttons and the root have their tags cleared, and only these views are touched by
        // later binding.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to exactly 0x4, dropping the all-ones initializer, so the first executeBindings
        // rewires the buttons.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Returns true for id 22 (view model) and id 10 (action) and false otherwise.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setAction((BaseScreenPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the field changes. No dirty bit or view depends on the view model here.
     */
    @Override
    public void setViewModel(TextSettings ViewModel) {
        this.viewModel = ViewModel;
    }
    @Override
    public void setAction(BaseScreenPresenter Action) {
        this.action = Action;
        synchronized (this) {
            // Bit 0x2 is the action's own bit. executeBindings tests it together with the reset bit 0x4.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // action
        BaseScreenPresenter action = this.action;
        // action.onClick(_)
        android.view.View.OnClickListener actionOnClickAndroidViewViewOnClickListener = null;

        // Example: right after construction the flags are 0x4 and the action is null. The mask
        // matches, no listener is built, and both buttons get a null click listener.
        if ((dirtyFlags & 0x6L) != 0 && action != null) {
                // read action.onClick(_)
                actionOnClickAndroidViewViewOnClickListener = (((clickListenerCache == null) ? (clickListenerCache = new TextActionClickListener()) : clickListenerCache).setListener(action));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.firstButton.setOnClickListener(actionOnClickAndroidViewViewOnClickListener);
                this.secondButton.setOnClickListener(actionOnClickAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
