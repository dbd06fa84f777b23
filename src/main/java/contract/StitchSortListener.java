/*
 * Receives the stitch items in the order the sort panel left them.
 */
package contract;

import java.util.List;

import app.capture2.StitchSession;

public interface StitchSortListener {
    void onSorted(List<StitchSession> items);
}
