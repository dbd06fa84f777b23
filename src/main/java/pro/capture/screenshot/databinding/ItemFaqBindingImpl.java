/*
 * Binds one FAQ card. It takes the question string, the answers joined by blank lines and a
 * LiveData expanded flag from a QuestionItem, puts them into two TextViews, and sends card taps to
 * a FuncViewModel. Setters and the LiveData callback only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and reapplies only the
 * views whose inputs changed. The click listener is attached on the full-refresh pass, and it
 * reads the current item and handler when the tap happens.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.ViewAdapters;

import callback.ClickListener;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture2.QuestionItem;

import viewbinding.FuncViewModel;

import app.util.StringUtils;

public class ItemFaqBindingImpl extends ItemFaqBinding implements ClickListener.ClickCallback {

    /**
     * Null because the layout includes no other layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view here is looked up by id; every bound view gets its slot from
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final com.google.android.material.card.MaterialCardView cardView;
    // listeners
    public final android.view.View.OnClickListener callback;
    // dirty flag
    public  long mDirtyFlags = -1L;

    public ItemFaqBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of bound view slots that mapBindings fills: the card and the two text
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemFaqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; field 0 is the expanded LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the binding markers once the views have been mapped into
        // slots.
        this.question.setTag(null);
        this.answer.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ClickListener(this, 1);
        // Schedules the first pass while mItem is still null, so that pass binds from a null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks a new expanded value, 0x2 a new item, 0x4 a new handler and 0x8 a
                // full refresh. Setting only 8 still refreshes everything, because each mask in
                // executeBindings (0xa, 0xb, 0x8) contains 0x8.
                mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until the next pass zeroes the field, including 0x4,
            // which executeBindings never tests.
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
                return onChangeLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLiveData(LiveData<Boolean> LiveData, int fieldId) {
        // Only fieldId 0 marks bit 0x1. Returning true tells the base class that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 takes a QuestionItem and id 19 takes a FuncViewModel, and a wrong type throws
        // ClassCastException. Any other id returns false and changes nothing.
        if (5 == variableId) {
            setFaq((QuestionItem) variable);
        }
        else if (19 == variableId) {
            setHandler((FuncViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFaq(QuestionItem Faq) {
        this.mItem = Faq;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The new item is read only when executeBindings runs, not here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setHandler(FuncViewModel Handler) {
        this.mHelper = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during a pass sets fresh
            // bits for the next pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final QuestionItem item = this.mItem;
        // Mask 0xa means a new item or a full refresh. On other passes these values stay null, and
        // setText is skipped under the same mask.
        final String itemQuestionGetQuestion = ((dirtyFlags & 0xaL) != 0) ? (item != null) ? item.getQuestion() : null : null;
        final CharSequence itemAnswerGetAnswers = ((dirtyFlags & 0xaL) != 0) ? StringUtils.joinWithSeparator("\n\n", (item != null) ? item.getAnswers() : null) : null;

        boolean dataBindingBoolean0 = false;
        // Example: the LiveData changes, so dirty is 0x1. Then 0x1 & 0xa is 0 and the texts are
        // left alone, while 0x1 & 0xb is nonzero and only the visibility is reapplied.
        if ((dirtyFlags & 0xbL) != 0) {
            final LiveData<Boolean> itemExpanded = (item != null) ? item.getExpanded() : null;
            // observe the expanded state so that later changes rebind the view
            updateLiveDataRegistration(0, itemExpanded);
            // safeUnbox turns a missing LiveData or a null value into false.
            dataBindingBoolean0 = ViewDataBinding.safeUnbox(itemExpanded != null ? itemExpanded.getValue() : null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.question, itemAnswerGetAnswers)
            ;
            TextViewBindingAdapter.setText(this.answer, itemQuestionGetQuestion)
            ;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ViewAdapters.setVisible(this.question, dataBindingBoolean0);        }
        // Only the full-refresh bit attaches the listener. The handler bit 0x4 matches none of the
        // masks, so a new handler rebinds nothing and takes effect on the next tap.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(callback);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        QuestionItem faq = this.mItem;
        FuncViewModel helper = this.mHelper;

        // With no handler set the tap is dropped; the item passed to the handler may be null.
        if (helper != null) {
            helper.onItemClick(callbackArg_1, faq);
        }
    }
}
