/*
 * Index mapper that casts its second argument to StitchSession and returns
 * StitchEditActivity.resolveImageDirection for the held activity and the given position. It
 * differs from StitchIndexMapper only in the cast type and the target method.
 */
package app.imageedit;

import mapping.IndexMapper;

import app.capture2.StitchSession;

import pro.capture.screenshot.activity.StitchEditActivity;

public final class StitchResultMapper implements IndexMapper {
    public final StitchEditActivity activity;

    public StitchResultMapper(StitchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int apply(int position, Object result) {
        return StitchEditActivity.resolveImageDirection(activity, position, (StitchSession) result);
    }
}
