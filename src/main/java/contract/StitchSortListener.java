/*
 * Receives the stitch items in the order the sort panel left them.
 */
package contract;

import java.util.List;

import model.StitchItem;

public interface StitchSortListener {
    void onSorted(List<StitchItem> items);
}
