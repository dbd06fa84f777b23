package app.capture2;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;

import app.viewbind.BindItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bindable item with a question, its answers and an expanded state.
 */
public final class QuestionItem implements BindItem {
    public final String question;
    public final List<CharSequence> answers;
    public final w_2<Boolean> isExpanded;

    /**
     * The answers list reference is kept as given, not copied.
     */
    public QuestionItem(String question, List<? extends CharSequence> answers, w_2<Boolean> isExpanded) {
        Intrinsics.f(question, "question");
        Intrinsics.f(answers, "answers");
        Intrinsics.f(isExpanded, "isExpanded");
        this.question = question;
        this.answers = (List<CharSequence>) answers;
        this.isExpanded = isExpanded;
    }

    @Override
    public void bind(ViewDataBinding viewBind, p0_2 owner, p_2 state) {
        Intrinsics.f(viewBind, "viewBind");
        // 5 is the binding variable id. StickyHeadItem binds with the same id.
        viewBind.setVariable(5, this);
        viewBind.N();
    }

    public final List<CharSequence> getAnswers() {
        return this.answers;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final w_2<Boolean> getExpanded() {
        return this.isExpanded;
    }

    /**
     * Kotlin default-argument constructor. When bit 4 is set in mask, isExpanded is replaced by a
     * new w_2 built from Boolean.FALSE.
     */
    public QuestionItem(String question, List answers, w_2 isExpanded, int mask, DefaultConstructorMarker marker) {
        this(question, answers, ((mask & 4) != 0) ? new w_2(Boolean.FALSE) : isExpanded);
    }
}
