/*
 * Robolectric tests of FloatingWindowManager. They check the static snapToEdge and isOverTrash
 * rules, and whole drags fed through onViewTouch as down, move and up events. A Listener writes
 * the last resting position and the dropped view into fields, which each test reads after a drag
 * ends. The last test checks, through the window manager's shadow, that no ImageView window is
 * left after a drag that is released in the same frame it moved.
 */
package app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;




/**
 * The capture bubble's moves: a released bubble snaps to the nearer side, and one dropped on the
 * trash target is removed and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowManagerTest {
    private Application app;
    private View droppedView;
    /**
     * Set only when onPositionChanged reports a position while not dragging; null until then.
     */
    private int[] lastPosition;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void releasedBubbleSnapsToTheNearerSide() {
        Rect limit = new Rect(0, 0, 1000, 2000);
        // Worked: with a limit of 0 to 1000, x values up to 500 snap to 0 and 501 and above snap
        // to 1000, so the midpoint itself goes left.
        assertEquals(0, FloatingWindowManager.snapToEdge(120, limit));
        assertEquals(0, FloatingWindowManager.snapToEdge(500, limit));
        assertEquals(1000, FloatingWindowManager.snapToEdge(501, limit));
        assertEquals(1000, FloatingWindowManager.snapToEdge(990, limit));
    }

    @Test
    public void bubbleIsOverTrashOnlyWhenTheyOverlap() {
        // The two calls differ only in the second argument: 1800 overlaps the trash and 1500 does
        // not.
        assertTrue(FloatingWindowManager.isOverTrash(500, 1800, 100, 520, 1790, 160));
        assertFalse(FloatingWindowManager.isOverTrash(500, 1500, 100, 520, 1790, 160));
    }

    @Test
    public void dragOnTrashDropsTheBubbleAndDragElsewhereSnapsIt() {
        FloatingWindowManager manager = new FloatingWindowManager(app, new FloatingWindowManager.Listener() {
            @Override
            public void onPositionChanged(View view, boolean isDragging, int x, int y) {
                if (!isDragging) {
                    // Positions reported during the drag are ignored, so lastPosition holds where
                    // the bubble came to rest.
                    lastPosition = new int[]{x, y};
                }
            }

            @Override
            public void onBubbleDropped(View view) {
                droppedView = view;
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);

        View bubble = new View(app);
        manager.attachView(bubble, options());
        // A release at two thirds of the width lies past the middle, so edge mode should snap the
        // bubble to the right. Its x becomes the width minus the bubble's width, and its y stays
        // at a quarter of the height.
        drag(manager, bubble, metrics.widthPixels * 2 / 3, metrics.heightPixels / 4);
        assertNull(droppedView);
        assertEquals(metrics.widthPixels - bubble.getWidth(), lastPosition[0]);
        assertEquals(metrics.heightPixels / 4, lastPosition[1]);

        View other = new View(app);
        manager.attachView(other, options());
        // The test expects the trash target at mid-width, this close to the bottom edge.
        int trashY = metrics.heightPixels - 48 - 32;
        drag(manager, other, metrics.widthPixels / 2, trashY);
        // The second bubble is the one reported, so a drop is tracked for each view separately.
        assertSame(other, droppedView);
    }

    @Test
    public void dragReleasedBeforeTheTrashIsLaidOutTakesTheTrashOffTheScreen() {
        FloatingWindowManager manager = new FloatingWindowManager(app, new FloatingWindowManager.Listener() {
            @Override
            public void onPositionChanged(View view, boolean isDragging, int x, int y) {
            }

            @Override
            public void onBubbleDropped(View view) {
            }
        });
        View bubble = new View(app);
        manager.attachView(bubble, options());
        // move and release in one frame: the trash window shown on the move has no layout yet
        drag(manager, bubble, 300, 400);
        // Robolectric's shadow of the window manager lists every view that is still added as a
        // window.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            // The test treats any ImageView window as the trash, so none may remain.
            assertFalse(window instanceof ImageView);
        }
    }

    private static FloatingWindowManager.Options options() {
        FloatingWindowManager.Options options = new FloatingWindowManager.Options();
        // Edge move mode, with trash and removal turned on, is what makes a release snap and a
        // drop over the trash remove the bubble.
        options.moveMode = FloatingWindowManager.MOVE_MODE_EDGE;
        options.trashEnabled = true;
        options.removable = true;
        return options;
    }

    private static void drag(FloatingWindowManager manager, View view, int toX, int toY) {
        FloatingWindowManager.FloatingEntry entry = null;
        // The entry that owns the view is found by identity in manager.entries. If none matches,
        // entry stays null and the next line throws.
        for (FloatingWindowManager.FloatingEntry e : manager.entries) {
            if (e.view == view) {
                entry = e;
            }
        }
        int fromX = entry.params.x;
        int fromY = entry.params.y;
        long now = SystemClock.uptimeMillis();
        // The down event starts at the entry's current window position, so the move is measured
        // from where the bubble sits.
        manager.onViewTouch(entry, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        manager.onViewTouch(entry, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        // The up event is at the move's point, so the drag ends exactly there.
        manager.onViewTouch(entry, MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
