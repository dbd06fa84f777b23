/*
 * Preference whose bound row shows its title in red, set after the superclass binding so it
 * overrides the default colour. The row layout must contain android.R.id.title, because
 * setTextColor is called on the lookup result.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

public class RedTitlePreference extends Preference {

	public RedTitlePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		TextView titleView = (TextView)holder.findViewById(android.R.id.title);
		titleView.setTextColor(Color.RED);
	}
}
