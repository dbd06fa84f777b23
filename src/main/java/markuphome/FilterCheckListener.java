/*
 * Chip group listener that forwards the group and the newly checked chip id, with the captured
 * home activity, to a static handler; when a single selection is cleared the platform reports
 * View.NO_ID.
 */
package markuphome;

import com.google.android.material.chip.ChipGroup;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Applies the recent filter of the checked chip.
 */
public final class FilterCheckListener implements ChipGroup.OnCheckedChangeListener {

    public final MarkupHomeActivity activity;

    public FilterCheckListener(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        MarkupHomeActivity.setupRecentList$lambda$3(activity, group, checkedId);
    }
}
