/*
 * Binds a model's textSize field, a presenter and an item list to one HorizontalSelectView, which
 * is the whole layout. Setters and the textSize callback set bits in mDirtyFlags and request a
 * rebind. The bits are 0x1 for textSize changed, 0x2 for a new model, 0x4 for a new presenter, 0x8
 * for new items and 0x10 for a full refresh. executeBindings clears the bits and updates only the
 * matching properties of the view.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.capture2.BubbleItem;

import pro.capture.screenshot.widget.HorizontalSelectView;

import app.capture.presenter.TextFormatPresenter;

import app.editor.settings.TextSettings;

public class FragmentTextStyleBindingImpl extends FragmentTextStyleBinding  {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = null;
    }

    public FragmentTextStyleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds a single view at index 0, which is both the select view and the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    public FragmentTextStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, id 0, which holds model.textSize.
        super(bindingComponent, root, 1
            , (HorizontalSelectView) bindings[0]
            );
        this.selectView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in all three masks below, so this bit alone reapplies the items, the
            // presenter and the selection.
            mDirtyFlags = 0x10L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelStyle((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelStyle(ObservableInt ModelStyle, int fieldId) {
        // Only field id 0, the id ObservableInt uses for value changes, sets the bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 22 is the model, 10 is the presenter and 6 is the items. The cast for 6 is
        // unchecked, so the list's element type is not verified here.
        if (22 == variableId) {
            setModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setPresenter((TextFormatPresenter) variable);
        }
        else if (6 == variableId) {
            setItems((List<BubbleItem>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TextSettings Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setPresenter(TextFormatPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setItems(List<BubbleItem> Items) {
        this.mItems = Items;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared in one lock, so a change arriving during the bind
            // sets new bits for the next pass.
            mDirtyFlags = 0;
        }
        TextSettings model = mModel;
        TextFormatPresenter presenter = mPresenter;
        List<BubbleItem> Items = mItems;
        int ModelStyleGet = 0;

        // Registering slot 0 on each pass follows the current model. For example, textSize holding
        // 3 makes 3 the selected id, while a null model or field leaves 0.
        if ((dirtyFlags & 0x13L) != 0) {
            ObservableInt ModelStyle = (model != null) ? model.textSize : null;
            updateRegistration(0, ModelStyle);
            if (ModelStyle != null) {
                ModelStyleGet = ModelStyle.get();
            }
        }
        // Items, presenter and selection each update only on their own bit or a full refresh, so a
        // selection change does not reset the item list.
        if ((dirtyFlags & 0x18L) != 0) {
            this.selectView.setItems(Items);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.selectView.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // On a full refresh this runs after setItems, so the id is applied once the new list
            // is in place.
            this.selectView.setSelectedId(ModelStyleGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
