package selection;

import android.net.Uri;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.picker.EditorType;
import model.IncapableCause;
import model.MediaItem;
import model.PickerConfig;

/**
 * The items picked so far, in pick order, with the config's type filter and count limits.
 */
public final class SelectionManager {

    public final PickerConfig config;
    public final LinkedHashSet<MediaItem> items = new LinkedHashSet<>();
    public final ArrayList<SelectionListener> listeners = new ArrayList<>();

    public SelectionManager(PickerConfig config) {
        this.config = config;
    }

    public void registerListener(SelectionListener listener) {
        listeners.add(listener);
    }

    public boolean add(MediaItem item) {
        boolean added = items.add(item);
        if (added) {
            for (SelectionListener listener : listeners) listener.onItemSelected(item);
        }
        return added;
    }

    public boolean remove(MediaItem item) {
        boolean removed = items.remove(item);
        if (removed) {
            for (SelectionListener listener : listeners) listener.onItemDeselected(item);
        }
        return removed;
    }

    public boolean isSelected(MediaItem item) {
        return items.contains(item);
    }

    public int count() {
        return items.size();
    }

    /**
     * 1-based pick order of the item, Integer.MIN_VALUE when it isn't picked.
     */
    public int checkedNumOf(MediaItem item) {
        int index = 0;
        for (MediaItem selected : items) {
            index++;
            if (selected.equals(item)) return index;
        }
        return Integer.MIN_VALUE;
    }

    public boolean maxSelectableReached() {
        return items.size() >= config.maxSelectable;
    }

    /**
     * Why the item can't be added now: a type outside the filter, or the maximum already picked.
     */
    public IncapableCause findIncapableCause(MediaItem item) {
        if (!EditorType.isAccepted(config.editorTypes, item.getType())) {
            return new IncapableCause(R.string.error_file_type);
        }
        if (maxSelectableReached()) {
            return new IncapableCause(R.string.error_over_count, config.maxSelectable);
        }
        return null;
    }

    /**
     * Why the pick can't be applied yet: fewer items than the minimum.
     */
    public IncapableCause findApplyCause() {
        if (items.size() < config.minSelectable) {
            return new IncapableCause(R.string.picker_under_count, config.minSelectable);
        }
        return null;
    }

    public ArrayList<Uri> asListOfUri() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem item : items) uris.add(item.getUri());
        return uris;
    }

    public interface SelectionListener {
        void onItemSelected(MediaItem item);

        void onItemDeselected(MediaItem item);

        void onSelectionSetChanged(Set<MediaItem> selectedItems);
    }
}
