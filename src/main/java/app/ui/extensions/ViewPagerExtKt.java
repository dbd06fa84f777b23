package app.ui.extensions;

import androidx.viewpager.widget.ViewPager;

import ji.l_2;
import ji.q_2;

import ki.t_2;

import wh.g0_2;

public final class ViewPagerExtKt {
    /**
     * Adds one page-change listener to viewPager that passes scroll, selection and scroll-state
     * events to the given functions. Any null function skips its event. The listener object itself
     * is returned.
     */
    public static final ViewPager.j_2 addOnPageChangeListener(ViewPager viewPager, final q_2<? super Integer, ? super Float, ? super Integer, g0_2> onPageScrolled, final l_2<? super Integer, g0_2> onPageSelected, final l_2<? super Integer, g0_2> onPageScrollStateChanged) {
        t_2.f(viewPager, "<this>");
        ViewPager.j_2 listener = new ViewPager.j_2() {
            @Override
            public void b(int state) {
                l_2<? super Integer, g0_2> callback = onPageScrollStateChanged;
                if (callback != null) {
                    callback.b(Integer.valueOf(state));
                }
            }

            @Override
            public void t(int position) {
                l_2<? super Integer, g0_2> callback = onPageSelected;
                if (callback != null) {
                    callback.b(Integer.valueOf(position));
                }
            }

            @Override
            public void I(int position, float offset, int offsetPixels) {
                // Position, offset and offsetPixels are boxed because the callback takes object
                // types. For example, 2, 0.5f and 360 arrive as Integer, Float and Integer.
                q_2<? super Integer, ? super Float, ? super Integer, g0_2> callback = onPageScrolled;
                if (callback != null) {
                    callback.h(Integer.valueOf(position), Float.valueOf(offset), Integer.valueOf(offsetPixels));
                }
            }
        };
        viewPager.c(listener);
        return listener;
    }

    // Each set bit of mask leaves the matching callback at its default, null.
    public static ViewPager.j_2 addOnPageChangeListener$default(ViewPager viewPager, q_2 onPageScrolled, l_2 onPageSelected, l_2 onPageScrollStateChanged, int mask, Object marker) {
        if ((mask & 1) != 0) {
            onPageScrolled = null;
        }
        if ((mask & 2) != 0) {
            onPageSelected = null;
        }
        if ((mask & 4) != 0) {
            onPageScrollStateChanged = null;
        }
        // Each callback whose bit is clear is passed through unchanged.
        return addOnPageChangeListener(viewPager, onPageScrolled, onPageSelected, onPageScrollStateChanged);
    }
}
