/*
 * Robolectric tests of StitchSession and CountingStitch, the image and divider items of the
 * collage. A StitchSession is built against a laid-out 1000x1600 View for an image of 1000x2000.
 * The tests check how its crop rect is sized for each direction, and how rects added at index 0
 * (leading edge) and index 1 (trailing edge) are stacked, undone and reset. CountingStitch is
 * checked for its capacity, for the hasItems flag it keeps while joins remain, and for the counter
 * that setIndex sets.
 */
package app.capture2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The collage's item rules: the rects a cut or auto-stitch joins onto each image, undo taking
 * them back, and the divider's undo count.
 */
@RunWith(RobolectricTestRunner.class)
public class StitchItemsTest {
    /**
     * The list whose laid-out size ensureCropRect fits the crop rect to.
     */
    private View listView;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        listView = new View(app);
        // Laying the view out gives it a real width of 1000 and height of 1600; a view that is
        // only constructed reports 0 for both.
        listView.layout(0, 0, 1000, 1600);
    }

    private StitchSession image() {
        // A 1000x2000 image has a 1:2 aspect, which both crop-rect checks rely on.
        return new StitchSession(listView, Uri.parse("content://media/1"), 1000, 2000);
    }

    @Test
    public void cropRectFitsTheListForEachDirection() {
        StitchSession vertical = image();
        // Direction 1 fits the width between the margins. For example, margins that sum to 100
        // give a 900x1800 rect, which keeps the 1:2 aspect.
        assertTrue(vertical.ensureCropRect(1));
        int width = 1000 - vertical.leftMargin - vertical.rightMargin;
        assertEquals(new Rect(0, 0, width, width * 2), vertical.getCropRect());
        // built once: a later call keeps the first rect
        assertFalse(vertical.ensureCropRect(0));

        StitchSession horizontal = image();
        horizontal.ensureCropRect(0);
        // Direction 0 fits the height below the top margin and takes the width as half of it,
        // rounded. For example, a height of 1501 gives a width of 751.
        int height = 1600 - horizontal.topMargin;
        assertEquals(new Rect(0, 0, Math.round(height * 0.5f), height), horizontal.getCropRect());
    }

    @Test
    public void cutAndUndoShowTheNewestRemainingRect() {
        StitchSession top = image();
        Rect keptTop = new Rect(0, 100, 900, 800);
        Rect cutBottom = new Rect(0, 0, 900, 500);
        top.addRect(0, keptTop);
        top.addRect(1, cutBottom);
        // The test expects getLastRect to return the very Rect object that was added, not an equal
        // one.
        assertSame(cutBottom, top.getLastRect());

        top.removeRect(1);
        // Undoing the trailing cut leaves the leading edge's rect as the newest one still shown.
        assertSame(keptTop, top.getLastRect());
        top.removeRect(0);
        assertNull(top.getLastRect());

        // a cut without a slider range is stored empty and never shown
        top.addRect(0, null);
        assertNull(top.getLastRect());
    }

    @Test
    public void undoOnTheLeadingEdgeMovesTheTrailingRectsToTheRemainingTop() {
        StitchSession image = image();
        image.addRect(0, new Rect(0, 100, 900, 900));
        image.addRect(0, new Rect(0, 200, 900, 900));
        Rect trailing = new Rect(0, 200, 900, 700);
        image.addRect(1, trailing);

        image.removeRect(0);
        // Worked: the trailing rect's top starts at 200. Undoing the second leading join, whose
        // top is 200, moves it to the remaining leading top of 100. Undoing the first moves it to
        // 0.
        assertEquals(100, trailing.top);
        image.removeRect(0);
        assertEquals(0, trailing.top);
        assertSame(trailing, image.getLastRect());

        image.reset();
        assertNull(image.getLastRect());
        // After reset, the session reports neither a last rect nor a crop rect.
        assertNull(image.getCropRect());
    }

    @Test
    public void dividerOffersUndoWhileItHoldsJoins() {
        CountingStitch divider = new CountingStitch(3);
        assertEquals(3, divider.capacity);
        assertFalse(divider.hasItems.get());

        // The divider is given -1 and null. The test reads only hasItems, which is expected to
        // stay true while any add has not yet been undone.
        divider.addRect(-1, null);
        divider.addRect(-1, null);
        assertTrue(divider.hasItems.get());
        divider.removeRect(-1);
        // Two adds and one undo still leave one join, so undo stays offered.
        assertTrue(divider.hasItems.get());
        divider.removeRect(-1);
        assertFalse(divider.hasItems.get());

        divider.addRect(-1, null);
        // reset clears the flag even while a join is outstanding.
        divider.reset();
        assertFalse(divider.hasItems.get());

        // the cut state the row shows its buttons by
        divider.setIndex(1);
        assertEquals(1, divider.counter.get());
    }
}
