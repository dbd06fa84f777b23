/*
 * Base for stitch tracking. Subclasses override the add, remove and reset hooks, which do nothing
 * here, while counter holds an observable index.
 */
package app.capture2;

import android.graphics.Rect;

import androidx.databinding.ObservableInt;

public abstract class StitchBase {
    public ObservableInt counter = new ObservableInt(0);

    public void addRect(int orient, Rect rect) {
    }

    public void reset() {
    }

    public void setIndex(int index) {
        // Publishes the index through counter, so bound views update.
        counter.set(index);
    }

    public void removeRect(int orient) {
    }
}
