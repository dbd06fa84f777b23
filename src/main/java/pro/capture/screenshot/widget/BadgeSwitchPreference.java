/*
 * Switch preference that, when showBadge is set, adds a small anchor view to the right of the
 * title and binds a badge view to it.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;


import app.util.DisplayUtils;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.QBadgeView;

public class BadgeSwitchPreference extends SwitchPreference {
    public QBadgeView badgeView;
    public boolean showBadge;

    public BadgeSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(android.R.id.title);

        // showBadge must be set before binding. The title's parent is cast to RelativeLayout, so
        // the preference layout has to use one.
        if (view != null && showBadge) {
            int radius = DisplayUtils.dpToPx(14.0F);
            ViewGroup viewGroup = (RelativeLayout) view.getParent();
            // Bound views are reused, so an existing anchor with this id means the badge is
            // already in place and nothing is added again.
            if (viewGroup.findViewById(R.id.badge_container) != null) {
                return;
            }
            View anchorView = new View(getContext());
            // The anchor is a 14 dp square placed right of the title, and the badge with empty
            // text is positioned against it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(radius, radius);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, android.R.id.title);
            anchorView.setLayoutParams(layoutParams);
            anchorView.setId(R.id.badge_container);
            viewGroup.addView(anchorView);

            badgeView = new QBadgeView(getContext()).setBadgeText("").setGravityOffset(2.0F, 2.0F, true);
            badgeView.bindTarget(anchorView);
        }
    }

}
