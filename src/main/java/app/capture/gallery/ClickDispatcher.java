/*
 * Sends clicks on a view to the grid adapter's hint-click dispatch.
 */
package app.capture.gallery;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        MediaGridAdapter.dispatchHintClick(v);
    }
}
