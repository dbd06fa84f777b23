/*
 * Supplies item offsets for a RecyclerView grid, splitting one spacing value across spanCount
 * columns so that every column keeps an equal width. getItemOffsets asks shouldDecorate whether a
 * position gets spacing and asks getColumn for its column.
 */
package app.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (shouldDecorate(position)) {
            int column = getColumn(position);
            // With edges, each item gets spacing plus spacing/spanCount horizontally, using
            // integer division. For spanCount 3 and spacing 12, columns 0, 1 and 2 get left 12, 8,
            // 4 and right 4, 8, 12, and only the first row adds a top offset.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, the outer sides get 0 and gaps sit only between cells. For
                // spanCount 3 and spacing 12, columns 0, 1 and 2 get left 0, 4, 8 and right 8, 4,
                // 0, and rows after the first take top spacing instead of bottom.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    /**
     * Column of the item at the given position.
     */
    public int getColumn(int position) {
        throw null;
    }

    /**
     * Whether the item at the given position gets offsets.
     */
    public boolean shouldDecorate(int position) {
        throw null;
    }
}
