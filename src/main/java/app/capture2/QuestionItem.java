/*
 * A bindable list row for a question, its answers and an observable expanded flag. bind() puts the
 * item into the row's binding and applies it at once. The short constructors default the flag to a
 * new LiveData holding false, so each item gets its own expanded state.
 */
package app.capture2;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.viewbind.BindItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionItem implements BindItem {
    public final String question;
    public final List<CharSequence> answers;
    public final MutableLiveData<Boolean> isExpanded;

    public QuestionItem(String question, List<? extends CharSequence> answers, MutableLiveData<Boolean> isExpanded) {
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(answers, "answers");
        Intrinsics.checkNotNullParameter(isExpanded, "isExpanded");
        this.question = question;
        // Unchecked cast. The list is kept as the same object, not copied, so later changes by the
        // caller are visible here.
        this.answers = (List<CharSequence>) answers;
        this.isExpanded = isExpanded;
    }

    public QuestionItem(String question, List<? extends CharSequence> answers) {
        this(question, answers, new MutableLiveData<>(Boolean.FALSE));
    }

    @Override
    public void bind(ViewDataBinding viewBind, LifecycleOwner owner, ViewModel state) {
        Intrinsics.checkNotNullParameter(viewBind, "viewBind");
        // Binding variable id 5 must be the row layout's variable for this item.
        // executePendingBindings applies the change before bind returns, instead of waiting for
        // the next frame.
        viewBind.setVariable(5, this);
        viewBind.executePendingBindings();
    }

    public final List<CharSequence> getAnswers() {
        return this.answers;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final MutableLiveData<Boolean> getExpanded() {
        return this.isExpanded;
    }

    /**
     * Kotlin default-argument constructor. When bit 4 is set in mask, isExpanded is replaced by a
     * new MutableLiveData built from Boolean.FALSE.
     */
    public QuestionItem(String question, List answers, MutableLiveData isExpanded, int mask, DefaultConstructorMarker marker) {
        // Any other mask bits are ignored; only that flag picks between the supplied and the
        // default expanded state.
        this(question, answers, ((mask & 4) != 0) ? new MutableLiveData(Boolean.FALSE) : isExpanded);
    }
}
