/*
 * Index mapper that casts its second argument to CountingStitch and returns
 * StitchEditActivity.resolveItemDirection for the held activity, the given position and that
 * object.
 */
package app.imageedit;

import mapping.IndexMapper;

import app.capture2.CountingStitch;

import pro.capture.screenshot.activity.StitchEditActivity;

public final class StitchIndexMapper implements IndexMapper {
    public final StitchEditActivity activity;

    public StitchIndexMapper(StitchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int apply(int position, Object session) {
        return StitchEditActivity.resolveItemDirection(activity, position, (CountingStitch) session);
    }
}
