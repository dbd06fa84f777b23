/*
 * Abstract binding for the item_faq layout. It holds a QuestionItem and a FuncViewModel as
 * variables, plus the question and answer TextViews handed in through the constructor, and its
 * static inflate methods build it from that layout.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import viewbinding.FuncViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture2.QuestionItem;

public abstract class ItemFaqBinding extends ViewDataBinding {


    // variables
    public FuncViewModel mHelper;
    public QuestionItem mItem;
    public final TextView question;
    public final TextView answer;
    /**
     * The two views are stored exactly as passed, after the base constructor has received the root
     * and the observable count.
     */
    public ItemFaqBinding(Object bindingComponent, View root, int localFieldCount
        , TextView question
        , TextView answer

    ) {
        super(bindingComponent, root, localFieldCount);
        this.question = question;
        this.answer = answer;
    }
    @NonNull
    public static ItemFaqBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() as the binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemFaqBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if that layout produces a binding of this type.
        return (ItemFaqBinding) inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.item_faq, root, attachToRoot, bindingComponent);
    }

}
