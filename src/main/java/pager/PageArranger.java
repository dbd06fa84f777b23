/*
 * Puts a list into the adapter order of a paged grid: the list is padded with null up to whole
 * pages, so every page is full and snaps alike, then reordered by the transform.
 */
package pager;

import java.util.ArrayList;
import java.util.List;

import arrange.ColumnTransform;

public final class PageArranger {

    private PageArranger() {
    }

    public static <T> List<T> arrange(ColumnTransform<T> transform, List<T> items) {
        final int pageSize = transform.getPageSize();
        final int pages = (items.size() + pageSize - 1) / pageSize;
        final List<T> filled = new ArrayList<>(items);
        while (filled.size() < pages * pageSize) {
            filled.add(null);
        }
        final List<T> arranged = new ArrayList<>(filled.size());
        for (int position = 0; position < filled.size(); position++) {
            arranged.add(filled.get(transform.sourceIndex(position)));
        }
        return arranged;
    }
}
