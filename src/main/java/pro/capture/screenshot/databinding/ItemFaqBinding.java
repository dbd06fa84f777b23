package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.viewbind.FuncModel;

import j1.g_2;
import j1.q_2;

import app.capture2.QuestionItem;

/**
 * Base for the item_faq layout binding. The subclass hands in question and answer. mHelper and
 * mItem are plain fields with no setter here.
 */
public abstract class ItemFaqBinding extends q_2 {


    // variables
    public FuncModel mHelper;
    public QuestionItem mItem;
    public final TextView question;
    public final TextView answer;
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
        // Uses g_2.e() as the binding component.
        return inflate(inflater, root, attachToRoot, g_2.e());
    }
    @NonNull
    @Deprecated
    public static ItemFaqBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while item_faq inflates to this binding type.
        return (ItemFaqBinding) N0(inflater, com.melmevan.markup.annotable.R.layout.item_faq, root, attachToRoot, bindingComponent);
    }

}
