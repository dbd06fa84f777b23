/*
 * Exercises BubbleSeekBar's range clamping, its mapping from position to progress and its listener
 * calls. It also calls the two app.widget2 input filters directly with an empty destination.
 */
package pro.capture.screenshot.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.widget2.FileNameInputFilter;
import app.widget2.PrefixNameInputFilter;

/** Seek bar range and steps, and the file name / prefix input filters. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void seekBarKeepsProgressInRangeAndStepsByWholeNumbers() {
        BubbleSeekBar bar = new BubbleSeekBar(RuntimeEnvironment.getApplication());
        bar.setMin(-30f);
        bar.setMax(30f);
        bar.setProgress(45);
        // 45 is above the maximum and is clamped to 30; -31 is below the minimum and is clamped to
        // -30.
        assertEquals(30, bar.getProgress());
        bar.setProgress(-31);
        assertEquals(-30, bar.getProgress());
        bar.setMin(1f);
        // Raising the minimum to 1 pulls the current progress of -30 up to the new minimum.
        assertEquals(1, bar.getProgress());

        // Leaves a thumb radius at each end so the track itself is 1000 px long, putting 510 px at
        // 51% of the range.
        bar.layout(0, 0, 2 * bar.thumbRadius + 1000, 100);
        float left = bar.trackLeft();
        assertEquals(1f, bar.progressAt(left - 50), 0f);
        // Points 50 px outside either end of the track clamp to the minimum 1 and the maximum 30.
        assertEquals(30f, bar.progressAt(bar.trackRight() + 50), 0f);
        // 1 + 0.51 * 29 = 15.79: a whole step
        assertEquals(16f, bar.progressAt(left + 510), 0f);
    }

    @Test
    public void seekBarReportsMovesAndTheReleaseButNotSetProgress() {
        BubbleSeekBar bar = new BubbleSeekBar(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            public void onProgressChanged(BubbleSeekBar b, int progress, float f) { calls.add("changed " + progress); }
            public void getProgressOnActionUp(BubbleSeekBar b, int progress, float f) { calls.add("up " + progress); }
            public void getProgressOnFinally(BubbleSeekBar b, int progress, float f) { calls.add("finally " + progress); }
        });
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(bar);
        // A 100 px track with the default range, where 50 px in gives progress 50.
        bar.layout(0, 0, 2 * bar.thumbRadius + 100, 50);
        bar.setProgress(10);
        // setProgress fires no listener call.
        assertEquals(0, calls.size());
        float x = bar.trackLeft() + 50;
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
        // A DOWN and an UP at the same point report changed, up and finally, in that order and all
        // with the same progress.
        assertEquals("[changed 50, up 50, finally 50]", calls.toString());
    }

    @Test
    public void fileNameFilterDropsEveryForbiddenChar() {
        FileNameInputFilter filter = new FileNameInputFilter();
        SpannedString dest = new SpannedString("");
        // Only the slash is dropped; the characters around it are kept in order.
        assertEquals("ab", String.valueOf(filter.filter("a/b", 0, 3, dest, 0, 0)));
        // A source made only of forbidden characters becomes an empty string rather than null.
        assertEquals("", String.valueOf(filter.filter("/", 0, 1, dest, 0, 0)));
        assertEquals("name", String.valueOf(filter.filter("na:m*e?", 0, 7, dest, 0, 0)));
        // By the InputFilter contract, null means the source is accepted unchanged.
        assertNull(filter.filter("Screenshot_1", 0, 12, dest, 0, 0));
    }

    @Test
    public void prefixFilterRejectsSymbols() {
        PrefixNameInputFilter filter = new PrefixNameInputFilter();
        SpannedString dest = new SpannedString("");
        // A letter followed by one surrogate pair.
        String emoji = "a\uD83D\uDE00";
        // The whole input is rejected, the letter included, not just the symbol.
        assertEquals("", String.valueOf(filter.filter(emoji, 0, emoji.length(), dest, 0, 0)));
        // Letters and a hyphen pass unchanged.
        assertNull(filter.filter("shot-", 0, 5, dest, 0, 0));
    }
}
