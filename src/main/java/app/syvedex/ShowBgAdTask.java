/*
 * Runnable posted to the main thread after the configured delay. It makes the owning service
 * request its ad and schedule removal of the cover view from the group.
 */
package app.syvedex;

import android.view.View;
import android.view.ViewGroup;

public final class ShowBgAdTask implements Runnable {

    public final BackgroundAdService owner;
    public final ViewGroup group;
    public final View view;

    public ShowBgAdTask(BackgroundAdService backgroundAdService, ViewGroup viewGroup, View view) {
        this.owner = backgroundAdService;
        this.group = viewGroup;
        this.view = view;
    }

    @Override
    public final void run() {
        BackgroundAdService.scheduleBgAdRemoval(this.owner, this.group, this.view);
    }
}
