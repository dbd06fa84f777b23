/*
 * Builds a layout whose second child is the target, then shows and hides a badge on it through the
 * shared BadgeManager instance and checks the layout after each step. Showing puts a
 * QBadgeView.BadgeContainer in the target's slot, gives it the target's id and nests the target
 * inside it.
 */
package pro.capture.screenshot.component.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A badge is shown once per view id and taken off again, giving the view back its place and id. */
@RunWith(RobolectricTestRunner.class)
public class BadgeManagerTest {

    @Test
    public void showAndHideOneBadgePerView() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout parent = new LinearLayout(context);
        // With a view ahead of it, the target sits at index 1, so the checks below show the
        // container takes that exact slot rather than being added at the end.
        View before = new View(context);
        View target = new View(context);
        target.setId(4242);
        parent.addView(before);
        parent.addView(target);

        BadgeManager manager = BadgeManager.getInstance();
        QBadgeView badge = manager.show(context, target, 3, 3);
        // A second show for the same view returns the badge already made, so the view is not
        // wrapped twice.
        assertSame(badge, manager.show(context, target, 3, 3));
        assertTrue(manager.isShown(4242));
        // Still two children: the container replaces the target rather than joining it.
        assertEquals(2, parent.getChildCount());
        View container = parent.getChildAt(1);
        assertTrue(container instanceof QBadgeView.BadgeContainer);
        assertEquals(4242, container.getId());
        assertSame(container, target.getParent());

        manager.hide(target, false);
        // The manager is a shared instance, so clearing the entry for 4242 keeps it from carrying
        // into other tests.
        assertFalse(manager.isShown(4242));
        assertSame(target, parent.getChildAt(1));
        assertEquals(4242, target.getId());
        assertEquals(2, parent.getChildCount());
    }
}
