/*
 * Keeps collage items clear of the list's edges by the same margins StitchSession sizes its
 * crop rect with: left and right in a vertical collage, top in a horizontal one.
 */
package app.stitch.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;

import app.util.DisplayUtils;

public class StitchItemDecoration extends RecyclerView.ItemDecoration {

    public int orientation;
    public final int leftMargin = DisplayUtils.getDimenPx(R.dimen.stitch_image_left_margin);
    public final int rightMargin = DisplayUtils.getDimenPx(R.dimen.stitch_image_right_margin);
    public final int topMargin = DisplayUtils.getDimenPx(R.dimen.stitch_image_top_margin);

    public StitchItemDecoration(int orientation) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(leftMargin, 0, rightMargin, 0);
        } else {
            outRect.set(0, topMargin, 0, 0);
        }
    }
}
