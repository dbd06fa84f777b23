/*
 * View whose background is a solid-colour rounded rectangle, with the radius defaulting to 2 dp at
 * construction.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtils;

public class RoundedColorView extends View {

	public float cornerRadius;

	public RoundedColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyDefaultRadius();
	}

	public final void applyDefaultRadius() {
		this.cornerRadius = DisplayUtils.dpToPx(2.0F);
	}

	public void setImageColor(int color) {
		PaintDrawable drawable = new PaintDrawable(color);
		drawable.setCornerRadius(this.cornerRadius);
		this.setBackground(drawable);
	}

	/**
	 * Takes dp and stores pixels; affects only the next setImageColor, since the current
	 * background is not rebuilt.
	 */
	public void setRadius(int cornerRadius) {
		this.cornerRadius = DisplayUtils.dpToPx(cornerRadius);
	}
}
