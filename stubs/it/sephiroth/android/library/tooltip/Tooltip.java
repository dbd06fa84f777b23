// Stand-in for it.sephiroth.android.library.tooltip.Tooltip (android-target-tooltip 1.x, not served by
// the registry): shows the text in a bubble beside its anchor view, over the activity's window, until
// a touch or the close timeout closes it. The floating animation is accepted but not played.
package it.sephiroth.android.library.tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class Tooltip {
    private static final List<TooltipViewImpl> SHOWN = new ArrayList<>();

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    /** Removes every tooltip shown in the activity of this context. */
    public static boolean removeAll(Context context) {
        Activity activity = findActivity(context);
        boolean removed = false;
        for (TooltipViewImpl view : new ArrayList<>(SHOWN)) {
            if (activity == null || view.activity == activity) {
                view.remove();
                removed = true;
            }
        }
        return removed;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    public interface TooltipView {
        void show();

        void remove();
    }

    public interface Callback {
        void onTooltipClose(TooltipView tooltip, boolean fromUser, boolean containsTouch);

        void onTooltipFailed(TooltipView tooltip);

        void onTooltipShown(TooltipView tooltip);

        void onTooltipHidden(TooltipView tooltip);
    }

    public static final class ClosePolicy {
        /** A touch anywhere closes the tooltip and still reaches the views below. */
        public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy();
    }

    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        /**
         * The policy is stored but never read, so every tooltip closes on any touch and lets that
         * touch reach the views below, whatever policy is set.
         */
        ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME;
        long closeDelay;
        CharSequence text;
        boolean fitToScreen;
        int styleId;
        Callback callback;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closePolicy = policy;
            this.closeDelay = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(Resources res, int resId) {
            return text(res.getString(resId));
        }

        public Builder fitToScreen(boolean fit) {
            this.fitToScreen = fit;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    static final class TooltipViewImpl implements TooltipView {
        final Activity activity;
        private final Builder builder;
        private TextView bubble;
        private View touchCatcher;
        private ViewGroup parent;
        private final Runnable timeout = () -> close(false, false);

        TooltipViewImpl(Context context, Builder builder) {
            this.activity = findActivity(context);
            this.builder = builder;
        }

        @Override
        public void show() {
            if (parent != null) {
                return;
            }
            if (activity == null || builder.anchor == null || activity.getWindow() == null) {
                if (builder.callback != null) {
                    builder.callback.onTooltipFailed(this);
                }
                return;
            }
            parent = (ViewGroup) activity.getWindow().getDecorView();
            float density = activity.getResources().getDisplayMetrics().density;

            touchCatcher = new View(activity) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Rect hit = new Rect();
                        bubble.getGlobalVisibleRect(hit);
                        boolean inside = hit.contains((int) event.getRawX(), (int) event.getRawY());
                        // Closed after this touch is dispatched, so the views below still get it.
                        post(() -> close(true, inside));
                    }
                    return false;
                }
            };
            parent.addView(touchCatcher, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            bubble = new TextView(activity, null, 0, builder.styleId);
            if (bubble.getBackground() == null) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.argb(0xE6, 0x21, 0x21, 0x21));
                background.setCornerRadius(6 * density);
                bubble.setBackground(background);
                bubble.setTextColor(Color.WHITE);
                int padding = Math.round(10 * density);
                bubble.setPadding(padding, padding, padding, padding);
            }
            bubble.setText(builder.text);
            bubble.setMaxWidth(parent.getWidth() > 0 ? parent.getWidth() * 3 / 4 : Math.round(280 * density));
            // The bubble appears at once, without the fade-in the library plays.
            parent.addView(bubble, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bubble.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
            SHOWN.add(this);
            if (builder.closeDelay > 0) {
                bubble.postDelayed(timeout, builder.closeDelay);
            }
            if (builder.callback != null) {
                builder.callback.onTooltipShown(this);
            }
        }

        /** Puts the bubble beside the anchor on the builder's side, kept inside the window if asked. */
        private void place() {
            int[] anchorAt = new int[2];
            int[] parentAt = new int[2];
            builder.anchor.getLocationInWindow(anchorAt);
            parent.getLocationInWindow(parentAt);
            int ax = anchorAt[0] - parentAt[0];
            int ay = anchorAt[1] - parentAt[1];
            int aw = builder.anchor.getWidth();
            int ah = builder.anchor.getHeight();
            int w = bubble.getWidth();
            int h = bubble.getHeight();
            float x;
            float y;
            switch (builder.gravity) {
                case LEFT:
                    x = ax - w;
                    y = ay + (ah - h) / 2f;
                    break;
                case RIGHT:
                    x = ax + aw;
                    y = ay + (ah - h) / 2f;
                    break;
                case TOP:
                    x = ax + (aw - w) / 2f;
                    y = ay - h;
                    break;
                case CENTER:
                    x = ax + (aw - w) / 2f;
                    y = ay + (ah - h) / 2f;
                    break;
                default:
                    x = ax + (aw - w) / 2f;
                    y = ay + ah;
                    break;
            }
            if (builder.fitToScreen) {
                x = Math.max(0, Math.min(x, parent.getWidth() - w));
                y = Math.max(0, Math.min(y, parent.getHeight() - h));
            }
            bubble.setTranslationX(x);
            bubble.setTranslationY(y);
        }

        private void close(boolean fromUser, boolean containsTouch) {
            if (parent == null) {
                return;
            }
            if (builder.callback != null) {
                builder.callback.onTooltipClose(this, fromUser, containsTouch);
            }
            remove();
        }

        /**
         * Takes the bubble off at once, whereas the library fades it out before removing it.
         */
        @Override
        public void remove() {
            if (parent == null) {
                return;
            }
            bubble.removeCallbacks(timeout);
            parent.removeView(bubble);
            parent.removeView(touchCatcher);
            parent = null;
            SHOWN.remove(this);
            if (builder.callback != null) {
                builder.callback.onTooltipHidden(this);
            }
        }
    }
}
