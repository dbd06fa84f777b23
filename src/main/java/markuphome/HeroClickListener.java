/*
 * Click listener that passes the tapped view and the home activity given at construction to a
 * static handler on that class; it keeps no other state.
 */
package markuphome;

import android.view.View;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Routes a hero card tap to the home.
 */
public final class HeroClickListener implements View.OnClickListener {

    public final MarkupHomeActivity activity;

    public HeroClickListener(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MarkupHomeActivity.bindHeroItems$lambda$5(activity, view);
    }
}
