/*
 * Click listener that forwards the clicked view and the captured home activity to a static
 * handler; it only routes the click and holds nothing else.
 */
package markuphome;

import android.view.View;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Opens the purchase dialog from the pro card.
 */
public final class ProCardClickListener implements View.OnClickListener {

    public final MarkupHomeActivity activity;

    public ProCardClickListener(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MarkupHomeActivity.bindProCard$lambda$4(activity, view);
    }
}
