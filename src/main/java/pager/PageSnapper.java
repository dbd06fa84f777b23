/*
 * Snaps a horizontal paged grid (rows by columns per page, as PageArranger orders it) one page at
 * a time: a drag settles on the page that fills most of the view, a fling moves to the next or
 * previous page. Distances are worked out from the scrolled column count, so the page's first
 * item need not be laid out yet.
 */
package pager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PageSnapper extends SnapHelper {
    public int rows = 1;
    public int columns = 1;

    public PageSnapper setRows(int rows) {
        this.rows = rows;
        return this;
    }

    public PageSnapper setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public int getPageSize() {
        return rows * columns;
    }

    /**
     * How far the grid has scrolled, in columns: 8.5 when column 8 is half scrolled out at the
     * left. -1 when nothing is laid out.
     */
    public static float scrolledColumns(RecyclerView.LayoutManager layoutManager, int rows) {
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return -1;
        }
        final int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        final View view = layoutManager.findViewByPosition(first);
        if (view == null) {
            return -1;
        }
        final int width = layoutManager.getDecoratedMeasuredWidth(view);
        final int column = first / rows;
        if (width == 0) {
            return column;
        }
        return column + (float) (layoutManager.getPaddingLeft() - layoutManager.getDecoratedLeft(view)) / width;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        final int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            final float current = scrolledColumns(layoutManager, rows);
            if (current >= 0) {
                final int targetColumn = layoutManager.getPosition(targetView) / getPageSize() * columns;
                out[0] = Math.round((targetColumn - current) * layoutManager.getDecoratedMeasuredWidth(targetView));
            }
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        final float current = scrolledColumns(layoutManager, rows);
        if (current < 0) {
            return null;
        }
        final int page = Math.round(current / columns);
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            final View child = layoutManager.getChildAt(i);
            if (child != null && layoutManager.getPosition(child) / getPageSize() == page) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        final int itemCount = layoutManager.getItemCount();
        final float current = scrolledColumns(layoutManager, rows);
        if (itemCount == 0 || current < 0) {
            return RecyclerView.NO_POSITION;
        }
        // the page at the left edge, or the one after it when flung forward
        int page = (int) Math.floor(current / columns);
        if (velocityX > 0) {
            page++;
        }
        final int pages = (itemCount + getPageSize() - 1) / getPageSize();
        page = Math.max(0, Math.min(page, pages - 1));
        return page * getPageSize();
    }
}
