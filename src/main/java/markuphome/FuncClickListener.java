/*
 * Click listener shared by the function tiles: the clicked view goes with the captured home
 * activity to one static handler, so telling the tiles apart rests on the view passed.
 */
package markuphome;

import android.view.View;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Routes a function tile tap to the home.
 */
public final class FuncClickListener implements View.OnClickListener {

    public final MarkupHomeActivity activity;

    public FuncClickListener(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MarkupHomeActivity.bindFuncItems$lambda$6(activity, view);
    }
}
