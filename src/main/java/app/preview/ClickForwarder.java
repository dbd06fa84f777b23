/*
 * Turns each View click into a call to the static ClickTarget.handleClick, passing the stored
 * owner and the clicked view.
 */
package app.preview;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final ClickTarget owner;

    public ClickForwarder(ClickTarget owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ClickTarget.handleClick(owner, view);
    }
}
