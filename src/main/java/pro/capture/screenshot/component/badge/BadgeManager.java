package pro.capture.screenshot.component.badge;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the "new" dots shown on views, one per view id: show binds a dot to a view, hide removes
 * the dot of a view id again. Whether a dot is due is the caller's preference.
 */
public class BadgeManager {

    public static final BadgeManager instance = new BadgeManager();

    public final SparseArray<QBadgeView> badges = new SparseArray<>();

    public static BadgeManager getInstance() {
        return instance;
    }

    /** Shows a dot on the target's top-right corner, offset by the given dp; once per view (a screen opened again gets its own). */
    public QBadgeView show(Context context, View target, int offsetX, int offsetY) {
        // a bound target's id stands on its BadgeContainer, as hide(View) reads it
        int id = target.getParent() instanceof QBadgeView.BadgeContainer ? ((View) target.getParent()).getId() : target.getId();
        QBadgeView badge = badges.get(id);
        if (badge != null && badge.getTargetView() == target) {
            return badge;
        }
        badge = new QBadgeView(context).setBadgeText("").setGravityOffset(offsetX, offsetY, true).bindTarget(target);
        badges.put(id, badge);
        return badge;
    }

    public boolean isShown(int viewId) {
        QBadgeView badge = badges.get(viewId);
        return badge != null && badge.getTargetView() != null;
    }

    public void hide(View target, boolean animate) {
        if (target.getParent() instanceof QBadgeView.BadgeContainer) {
            hide(((View) target.getParent()).getId(), animate);
        } else {
            hide(target.getId(), animate);
        }
    }

    public void hide(int viewId, boolean animate) {
        QBadgeView badge = badges.get(viewId);
        if (badge != null) {
            badges.remove(viewId);
            badge.hide(animate);
        }
    }
}
