package billing;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

/**
 * A purchase entry as view_purchase_desc and view_purchase_enter show it: a description line and
 * an enter text that runs the entry's action when clicked. Each part is shown only while it has
 * text.
 */
public class Purchase extends BaseObservable {
    public String description;
    public String enterText;
    public final Runnable enterAction;

    public Purchase(String description, String enterText, Runnable enterAction) {
        this.description = description;
        this.enterText = enterText;
        this.enterAction = enterAction;
    }

    public boolean isDescVisible() {
        return !TextUtils.isEmpty(description);
    }

    public boolean isEnterVisible() {
        return !TextUtils.isEmpty(enterText);
    }

    public void onEnterClick() {
        if (enterAction != null) {
            enterAction.run();
        }
    }
}
