/*
 * A stitch that tracks only how many rects have been added. Each add, remove or reset changes
 * count, then updateState publishes whether any are left through hasItems.
 */
package app.capture2;

import android.graphics.Rect;

import androidx.databinding.ObservableBoolean;

public class CountingStitch extends StitchBase {
    public int count;
    public ObservableBoolean hasItems = new ObservableBoolean();
    public int capacity;

    public CountingStitch(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public void addRect(int orient, Rect rect) {
        // The orientation and rect are ignored; only the number of calls matters here.
        this.count++;
        updateState();
    }

    @Override
    public void reset() {
        count = 0;
        updateState();
    }

    @Override
    public void removeRect(int orient) {
        count--;
        updateState();
    }

    /**
     * Sets hasItems to true only while count is above 0. For example, two adds then one remove
     * leave a count of 1, so hasItems stays true.
     */
    public final void updateState() {
        this.hasItems.set(count > 0);
    }
}
