/*
 * Builds a ViewPager.OnPageChangeListener from three optional functions, registers it on the pager
 * and returns it. The returned listener is the handle that removeOnPageChangeListener needs. The
 * $default variant nulls arguments selected by a bit mask and then delegates. Primitive ints and
 * floats are boxed with valueOf before each function is invoked.
 */
package app.ui.extensions;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ViewPagerExtKt {
    public static final ViewPager.OnPageChangeListener addOnPageChangeListener(ViewPager viewPager, final Function3<? super Integer, ? super Float, ? super Integer, Unit> onPageScrolled, final Function1<? super Integer, Unit> onPageSelected, final Function1<? super Integer, Unit> onPageScrollStateChanged) {
        Intrinsics.checkNotNullParameter(viewPager, "<this>");
        // These callbacks receive primitives, so there is no argument null check; a missing
        // function makes the event a no-op.
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                Function1<? super Integer, Unit> callback = onPageScrollStateChanged;
                if (callback != null) {
                    callback.invoke(Integer.valueOf(state));
                }
            }

            @Override
            public void onPageSelected(int position) {
                Function1<? super Integer, Unit> callback = onPageSelected;
                if (callback != null) {
                    callback.invoke(Integer.valueOf(position));
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                Function3<? super Integer, ? super Float, ? super Integer, Unit> callback = onPageScrolled;
                if (callback != null) {
                    callback.invoke(Integer.valueOf(position), Float.valueOf(offset), Integer.valueOf(offsetPixels));
                }
            }
        };
        // Registration happens on every call, so calling twice with the same functions adds two
        // listeners and each event fires both.
        viewPager.addOnPageChangeListener(listener);
        return listener;
    }

    // Each set bit of mask leaves the matching callback at its default, null.
    public static ViewPager.OnPageChangeListener addOnPageChangeListener$default(ViewPager viewPager, Function3 onPageScrolled, Function1 onPageSelected, Function1 onPageScrollStateChanged, int mask, Object marker) {
        // For example, mask 6 (bits 2 and 4) clears onPageSelected and onPageScrollStateChanged
        // and keeps onPageScrolled; marker is not read.
        if ((mask & 1) != 0) {
            onPageScrolled = null;
        }
        if ((mask & 2) != 0) {
            onPageSelected = null;
        }
        if ((mask & 4) != 0) {
            onPageScrollStateChanged = null;
        }
        return addOnPageChangeListener(viewPager, onPageScrolled, onPageSelected, onPageScrollStateChanged);
    }
}
