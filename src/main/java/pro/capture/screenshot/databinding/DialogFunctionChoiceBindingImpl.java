/*
 * Binds the function-choice dialog layout. The root LinearLayout and six IconicsTextView options
 * are taken from the bindings array, and each option gets a click listener numbered 1 to 6. A
 * click reaches onClick, which reads the current FunctionChoiceListener and calls the matching
 * first-to-sixth option callback. mDirtyFlags, guarded by this object's lock, records pending
 * work. Only the invalidateAll bit makes executeBindings attach the listeners, so replacing the
 * listener needs no rebind.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dialog.FunctionChoiceListener;

import com.mikepenz.iconics.view.IconicsTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;

public class DialogFunctionChoiceBindingImpl extends DialogFunctionChoiceBinding implements ClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final android.widget.LinearLayout rootView;

    public final IconicsTextView optionView1;

    public final IconicsTextView optionView2;

    public final IconicsTextView optionView3;

    public final IconicsTextView optionView4;

    public final IconicsTextView optionView5;

    public final IconicsTextView optionView6;

    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 0x2. Bit 0x1 marks
     * a listener change and bit 0x2 a full rebind.
     */
    public long mDirtyFlags = -1L;

    public final android.view.View.OnClickListener clickListener4;

    public final android.view.View.OnClickListener clickListener5;

    public final android.view.View.OnClickListener clickListener2;

    public final android.view.View.OnClickListener clickListener3;

    public final android.view.View.OnClickListener clickListener1;

    public final android.view.View.OnClickListener clickListener6;

    
    public DialogFunctionChoiceBindingImpl(@Nullable final DataBindingComponent component,
                                           @NonNull final View root) {
        // Seven slots: index 0 is the root, and 1 to 6 are the option views, in the order the next
        // constructor casts them.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }
  
    public DialogFunctionChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once each view is captured, for the root and for every option.
        this.rootView.setTag(null);
        this.optionView1 = (IconicsTextView) bindings[1];
        this.optionView1.setTag(null);
        this.optionView2 = (IconicsTextView) bindings[2];
        this.optionView2.setTag(null);
        this.optionView3 = (IconicsTextView) bindings[3];
        this.optionView3.setTag(null);
        this.optionView4 = (IconicsTextView) bindings[4];
        this.optionView4.setTag(null);
        this.optionView5 = (IconicsTextView) bindings[5];
        this.optionView5.setTag(null);
        this.optionView6 = (IconicsTextView) bindings[6];
        this.optionView6.setTag(null);
        setRootTag(root);
        // listeners
        clickListener4 = new ClickListener(this, 4);
        clickListener5 = new ClickListener(this, 5);
        clickListener2 = new ClickListener(this, 2);
        clickListener3 = new ClickListener(this, 3);
        clickListener1 = new ClickListener(this, 1);
        clickListener6 = new ClickListener(this, 6);
        // Schedules the first executeBindings, which is when the six listeners are attached to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending listener bit is replaced by the full-rebind
            // bit.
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1, the listener, is accepted. Any other id leaves the binding unchanged
        // and returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setListener((FunctionChoiceListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable FunctionChoiceListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 only makes hasPendingBindings true, because executeBindings acts on 0x2. The new
        // listener takes effect because onClick reads mListener on every click.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so field changes
        // never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change made during binding sets a
            // bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.optionView1.setOnClickListener(clickListener1);
            this.optionView2.setOnClickListener(clickListener2);
            this.optionView3.setOnClickListener(clickListener3);
            this.optionView4.setOnClickListener(clickListener4);
            this.optionView5.setOnClickListener(clickListener5);
            this.optionView6.setOnClickListener(clickListener6);
        }
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read into a local once, so a concurrent setListener cannot swap it between the null
        // check and the call.
        final FunctionChoiceListener listener = mListener;
        boolean listenerJavaLangObjectNull = false;



        // Source ids match the numbers given to the ClickListener instances in the constructor. A
        // null listener or an unknown id makes the click a no-op.
        switch(sourceId) {
            case 4: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onFourthOptionClick();
                }
                break;
            }
            case 5: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onFifthOptionClick();
                }
                break;
            }
            case 2: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onSecondOptionClick();
                }
                break;
            }
            case 3: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onThirdOptionClick();
                }
                break;
            }
            case 1: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onFirstOptionClick();
                }
                break;
            }
            case 6: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onSixthOptionClick();
                }
                break;
            }
        }
    }
}
