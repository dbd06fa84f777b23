/*
 * Edit text that offers each key event to an optional listener before the input method sees it.
 * When the listener returns true, default pre-IME dispatch is skipped.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class InputEditText extends AppCompatEditText {

	public interface OnKeyEventPreImeListener {

		boolean onKeyEvent(View v, KeyEvent event);
	}

	public OnKeyEventPreImeListener onKeyEventPreImeListener;

	public InputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Stays false when no listener is set, so the event falls through to the superclass.
		boolean consumed = false;
		OnKeyEventPreImeListener listener = onKeyEventPreImeListener;

		if (listener != null) {
			consumed = listener.onKeyEvent(this, event);
		}

		if (!consumed) {
			consumed = super.dispatchKeyEventPreIme(event);
		}

		return consumed;
	}

	public final OnKeyEventPreImeListener getOnKeyEventPreImeListener() {
		return onKeyEventPreImeListener;
	}

	public final void setOnKeyEventPreImeListener(OnKeyEventPreImeListener listener) {
		onKeyEventPreImeListener = listener;
	}
}
