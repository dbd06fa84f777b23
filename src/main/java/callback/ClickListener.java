package callback;

import android.view.View;

/**
 * The click listener the binding classes give their views: it hands each click back to the
 * binding with the number of the view it was made for.
 */
public final class ClickListener implements View.OnClickListener {

    public final ClickCallback listener;
    public final int sourceId;

    public ClickListener(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
