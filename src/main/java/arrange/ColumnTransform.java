/*
 * The order of a paged grid of three rows that a horizontal GridLayoutManager fills column by
 * column: each page holds `columns` columns, and its items are given row by row (reading order).
 * PageArranger uses it to turn a list in reading order into the adapter order of that grid.
 */
package arrange;

public class ColumnTransform<T> {
    /** Rows of the grid; the sticker pages lay out three rows. */
    public static final int ROWS = 3;

    public final int columns;

    public ColumnTransform(int columns) {
        this.columns = columns;
    }

    public int getPageSize() {
        return ROWS * columns;
    }

    /**
     * Index in reading order of the item that the grid shows at adapter position. For seven
     * columns, positions 0, 1, 2 (the first column) show items 0, 7, 14.
     */
    public int sourceIndex(int position) {
        final int pageSize = getPageSize();
        final int page = position / pageSize;
        final int inPage = position % pageSize;
        final int column = inPage / ROWS;
        final int row = inPage % ROWS;
        return page * pageSize + row * columns + column;
    }
}
