package pro.capture.screenshot.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The sticker panel's tab row. */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True while a tab click selects its tab and the pager follows it. */
    public boolean tabClicked;

    /** A tapped tab selects itself here; the pager's own page changes select through selectTab(tab, updateIndicator). */
    @Override
    public void selectTab(Tab tab) {
        tabClicked = true;
        try {
            super.selectTab(tab);
        } finally {
            tabClicked = false;
        }
    }

    public boolean isTabClicked() {
        return tabClicked;
    }
}
