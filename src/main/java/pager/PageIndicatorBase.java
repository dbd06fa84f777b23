/*
 * Base of a page indicator for a horizontal paged grid in a RecyclerView (the sticker pages).
 * A page is pageColumn columns of the grid's rows (the GridLayoutManager's span count). The
 * current page follows the grid as it scrolls; setCurrentItem scrolls the grid to a page's first
 * column. Subclasses draw getPageCount() marks with currentPage highlighted.
 */
package pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PageIndicatorBase extends View {
    public RecyclerView viewPager;
    public int currentPage;
    public int pageColumn = 1;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            final float scrolled = PageSnapper.scrolledColumns(recyclerView.getLayoutManager(), getRows());
            if (scrolled >= 0) {
                final int page = Math.round(scrolled / pageColumn);
                if (page != currentPage) {
                    currentPage = page;
                    invalidate();
                }
            }
        }
    };

    public PageIndicatorBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPageColumn(int pageColumn) {
        this.pageColumn = pageColumn;
        invalidate();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (viewPager == recyclerView) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnScrollListener(scrollListener);
        }
        viewPager = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        requestLayout();
        invalidate();
    }

    public int getRows() {
        final RecyclerView.LayoutManager layoutManager = viewPager == null ? null : viewPager.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    public int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        final int rows = getRows();
        final int columns = (viewPager.getAdapter().getItemCount() + rows - 1) / rows;
        return (columns + pageColumn - 1) / pageColumn;
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            return;
        }
        currentPage = item;
        final int position = item * pageColumn * getRows();
        final RecyclerView.LayoutManager layoutManager = viewPager.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            viewPager.scrollToPosition(position);
        }
        invalidate();
    }

    public void showFirstPage() {
        setCurrentItem(0);
    }

    public void showLastPage() {
        final int count = getPageCount();
        if (count > 0) {
            setCurrentItem(count - 1);
        }
    }
}
