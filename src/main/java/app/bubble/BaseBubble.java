/*
 * A FrameLayout with a one-shot timer: scheduleAutoLight posts message 20 on the view's own
 * Handler after getAutoLightInterval$cckit_bubble_release() milliseconds (5000 here), and
 * handleMessage turns that message into onAutoLightTimeout, an empty hook for subclasses.
 * Attaching to a window starts the timer, and detaching removes every pending message 20.
 */
package app.bubble;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

public class BaseBubble extends FrameLayout implements Handler.Callback {
    public static final Companion Companion = new Companion();

    public long getAutoLightInterval$cckit_bubble_release() {
        return 5000L;
    }

    public final Handler handler = new Handler(this);

    public void onAutoLightTimeout() {
        // EMPTY
    }

    public final void cancelAutoLight() {
        handler.removeMessages(20);
    }

    public BaseBubble(Context context) {
        super(context);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                onAutoLightTimeout();
                break;
        }
        return true;
    }

    public final void scheduleAutoLight() {
        // Each call queues another message without removing earlier ones, so callers that want a
        // single pending timeout call cancelAutoLight first.
        handler.sendEmptyMessageDelayed(20, getAutoLightInterval$cckit_bubble_release());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoLight();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAutoLight();
    }
    public static final class Companion {
    }

}
