/*
 * Each attached view gets a FloatingEntry holding its Options, its window LayoutParams and the
 * state of the current gesture; onViewTouch moves the window by changing params.x and params.y and
 * calling updateViewLayout. Positions are clamped to getLimitRect, the display's real size minus
 * the view's size. attachView adds the frame observer before the first view, and remove() calls
 * reset once the last view is gone, which takes the observer down again. The trash window exists
 * from the first qualifying drag step until the gesture ends or the trash is disabled.
 */
package app.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.DeviceUtils;
import app.util.DisplayUtils;

/**
 * Shows views in their own overlay windows and lets the user drag them. A view released with move
 * mode MOVE_MODE_EDGE snaps to the nearer side edge. While a view is dragged and the trash is
 * enabled, a trash target shows at the bottom centre; a removable view dropped on it is taken off
 * the screen and reported through Listener.onBubbleDropped. A one-pixel observer window tells
 * which system bars are visible, for the bubble location read before a capture.
 */
public final class FloatingWindowManager {

    /**
     * Display mode that shows the attached views.
     */
    public static final int MODE_SHOW = 1;
    /**
     * Move mode that snaps a released view to the nearer side edge.
     */
    public static final int MOVE_MODE_EDGE = 4;

    public final Context context;
    public final WindowManager windowManager;
    public final Listener listener;
    /**
     * One entry per attached view; loops that remove entries iterate over a copy because
     * removeEntry changes this list.
     */
    public final List<FloatingEntry> entries = new ArrayList<>();
    /**
     * Written by the observer's layout callback with the visible display frame; listeners always
     * receive copies, so they cannot change it.
     */
    public final Rect windowFrame = new Rect();
    /**
     * A finger must move this many pixels from ACTION_DOWN before the gesture counts as a drag;
     * shorter moves leave the window in place and return false, so the view still gets taps.
     */
    public final int touchSlop;
    /**
     * Applies to every entry; any value other than MODE_SHOW hides the views with GONE while their
     * windows stay added.
     */
    public int mode = MODE_SHOW;
    /**
     * A drag shows the trash only when both this switch and the entry's Options.trashEnabled are
     * true.
     */
    public boolean trashEnabled = true;
    /**
     * Shown while the dragged view is over the trash; trashFixedDrawable is shown otherwise and
     * when the trash first appears.
     */
    public int trashDrawable;
    public int trashFixedDrawable;
    /**
     * Non-null only while the trash window is added; showTrash and hideTrash use null as the flag.
     */
    public ImageView trashView;
    public View frameObserver;

    public FloatingWindowManager(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Changes views already attached; views attached later take the mode in attachView.
     */
    public void setMode(int mode) {
        this.mode = mode;
        for (FloatingEntry entry : entries) {
            entry.view.setVisibility(mode == MODE_SHOW ? View.VISIBLE : View.GONE);
        }
    }

    public void setTrashDrawable(int resId) {
        this.trashDrawable = resId;
    }

    public void setTrashFixedDrawable(int resId) {
        this.trashFixedDrawable = resId;
    }

    /**
     * Disabling takes the trash down at once, even in mid-drag; enabling shows nothing until the
     * next drag step.
     */
    public void setTrashEnabled(boolean enabled) {
        this.trashEnabled = enabled;
        if (!enabled) {
            hideTrash();
        }
    }

    /**
     * Adds the view in its own window at the start point for the current orientation, kept inside
     * the screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void attachView(View view, Options options) {
        // A no-op after the first call, so the observer is added once, before the first floating
        // view.
        attachFrameObserver();
        FloatingEntry entry = new FloatingEntry(view, options);
        WindowManager.LayoutParams params = createParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is not laid out yet, so the measured size is what keeps the start point
        // inside the screen.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Rect limit = getLimitRect(view.getMeasuredWidth(), view.getMeasuredHeight());
        boolean landscape = DisplayUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        // Example: on a 1080 x 1920 portrait display a 100 x 100 view has limit (0, 0, 980, 1820),
        // so initX 1000 becomes 980.
        params.x = clamp(landscape ? options.initHorX : options.initX, limit.left, limit.right);
        params.y = clamp(landscape ? options.initHorY : options.initY, limit.top, limit.bottom);
        entry.params = params;
        view.setVisibility(mode == MODE_SHOW ? View.VISIBLE : View.GONE);
        // The lambda captures entry, so each handler reaches its own params, options and gesture
        // state.
        view.setOnTouchListener((v, event) -> onViewTouch(entry, event));
        windowManager.addView(view, params);
        entries.add(entry);
        // The limit is reported at once; the windowFrame copy may still be empty if the observer
        // has not laid out yet.
        if (options.stateListener != null) {
            options.stateListener.onBoundsChanged(limit, new Rect(windowFrame));
        }
    }

    /**
     * Removes every entry for this view; when none is left, reset also removes the trash and the
     * observer.
     */
    public void remove(View view) {
        for (FloatingEntry entry : new ArrayList<>(entries)) {
            if (entry.view == view) {
                removeEntry(entry);
            }
        }
        if (entries.isEmpty()) {
            reset();
        }
    }

    /**
     * Removes every view, the trash target and the frame observer.
     */
    public void reset() {
        // Iterates over a copy because removeEntry removes from entries.
        for (FloatingEntry entry : new ArrayList<>(entries)) {
            removeEntry(entry);
        }
        hideTrash();
        if (frameObserver != null) {
            removeWindow(frameObserver);
            frameObserver = null;
        }
    }

    /**
     * Whether the status bar was hidden (a full-screen app) when the observer last laid out.
     */
    public boolean isStatusBarHidden() {
        // The observer is full height, so its visible frame starts at the screen top only when no
        // status bar covers it; without an observer this is false.
        return frameObserver != null && windowFrame.top <= 0;
    }

    /**
     * Whether the navigation bar was hidden when the observer last laid out.
     */
    public boolean isNavigationBarHidden() {
        if (frameObserver == null) {
            return false;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Hidden only when the frame reaches both the real bottom and the real right edge, so a
        // bar at either the bottom or the side counts as shown.
        return windowFrame.bottom >= metrics.heightPixels && windowFrame.right >= metrics.widthPixels;
    }

    /**
     * Returns true only for drag steps and drag ends, so taps reach the view's own click handling;
     * the options touch listener sees every event first and its result is ignored.
     */
    public boolean onViewTouch(FloatingEntry entry, MotionEvent event) {
        Options options = entry.options;
        if (options.touchListener != null) {
            options.touchListener.onTouch(entry.view, event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Later moves are measured from this raw point and window position, not from the
                // previous event, so truncation errors do not add up.
                entry.downRawX = event.getRawX();
                entry.downRawY = event.getRawY();
                entry.downX = entry.params.x;
                entry.downY = entry.params.y;
                entry.dragging = false;
                notifyState(entry, false, true);
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - entry.downRawX;
                float dy = event.getRawY() - entry.downRawY;
                // Example: with a slop of 24, a move of (15, 20) has length 25 and starts the
                // drag; once started, dragging stays true until the gesture ends, even back near
                // the start.
                if (!entry.dragging && Math.hypot(dx, dy) < touchSlop) {
                    return false;
                }
                entry.dragging = true;
                // Uses the laid-out size and recomputes the limit on each step, so a rotation
                // during the drag is followed.
                Rect limit = getLimitRect(entry.view.getWidth(), entry.view.getHeight());
                entry.params.x = clamp(entry.downX + (int) dx, limit.left, limit.right);
                entry.params.y = clamp(entry.downY + (int) dy, limit.top, limit.bottom);
                windowManager.updateViewLayout(entry.view, entry.params);
                boolean overTrash = false;
                if (options.trashEnabled && trashEnabled) {
                    // Adds the trash window only the first time in a gesture.
                    showTrash();
                    overTrash = isOverTrash(entry);
                    trashView.setImageResource(overTrash ? trashDrawable : trashFixedDrawable);
                }
                notifyState(entry, overTrash, true);
                listener.onPositionChanged(entry.view, true, entry.params.x, entry.params.y);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragging = entry.dragging;
                entry.dragging = false;
                // Checked before hideTrash, because isOverTrash reads the trash view's position; a
                // drop needs a real drag, a removable view, both trash switches and an added trash
                // window.
                boolean dropped = wasDragging && options.removable && options.trashEnabled
                        && trashEnabled && trashView != null && isOverTrash(entry);
                // The trash goes away on every up or cancel, dropped or not.
                hideTrash();
                if (dropped) {
                    // Removed before the callback, so the listener sees the view detached and, if
                    // it was the last one, the manager already reset.
                    remove(entry.view);
                    listener.onBubbleDropped(entry.view);
                    return true;
                }
                notifyState(entry, false, false);
                // A tap gives no position callback and is left to the view.
                if (!wasDragging) {
                    return false;
                }
                // Only x snaps; y stays where the view was dropped.
                if (options.moveMode == MOVE_MODE_EDGE) {
                    Rect limit = getLimitRect(entry.view.getWidth(), entry.view.getHeight());
                    entry.params.x = snapToEdge(entry.params.x, limit);
                    windowManager.updateViewLayout(entry.view, entry.params);
                }
                listener.onPositionChanged(entry.view, false, entry.params.x, entry.params.y);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * The positions a view's top-left corner may take so the whole view stays on screen.
     */
    public Rect getLimitRect(int viewWidth, int viewHeight) {
        // Real metrics include the system bars, so the limit spans the whole physical screen in
        // its current rotation; Math.max keeps a view larger than the screen at 0.
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new Rect(0, 0, Math.max(0, metrics.widthPixels - viewWidth),
                Math.max(0, metrics.heightPixels - viewHeight));
    }

    /**
     * The nearer side edge for a view whose left is at x: the left edge up to the middle of the
     * limit, the right edge past it.
     */
    public static int snapToEdge(int x, Rect limit) {
        // Example: with limit 0 to 880, x = 440 is equally far from both edges and goes left,
        // while x = 441 goes to 880.
        return x - limit.left <= limit.right - x ? limit.left : limit.right;
    }

    /**
     * A view is over the trash when their centres are closer than half the trash's size plus half
     * the view's width.
     */
    public static boolean isOverTrash(int viewCenterX, int viewCenterY, int viewWidth,
                                      int trashCenterX, int trashCenterY, int trashSize) {
        double distance = Math.hypot(viewCenterX - trashCenterX, viewCenterY - trashCenterY);
        // Example: with trashSize 168 and a view 140 wide, the threshold is 154, so centres 150
        // pixels apart count as over.
        return distance < (trashSize + viewWidth) / 2.0;
    }

    public boolean isOverTrash(FloatingEntry entry) {
        int[] trash = new int[2];
        trashView.getLocationOnScreen(trash);
        // At least 64dp, so the test still works while the trash view has width 0 before its first
        // layout.
        int trashSize = Math.max(trashView.getWidth(), DisplayUtils.dpToPx(64F));
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Before the trash is laid out, its centre is estimated from where showTrash places it:
        // horizontal middle, 48dp plus half its size above the bottom.
        int trashCenterX = trashView.getWidth() > 0 ? trash[0] + trashView.getWidth() / 2 : metrics.widthPixels / 2;
        int trashCenterY = trashView.getHeight() > 0 ? trash[1] + trashView.getHeight() / 2
                : metrics.heightPixels - DisplayUtils.dpToPx(48F) - trashSize / 2;
        // The view's centre comes from its window position plus half its size; only its width
        // enters the distance threshold.
        return isOverTrash(entry.params.x + entry.view.getWidth() / 2,
                entry.params.y + entry.view.getHeight() / 2, entry.view.getWidth(),
                trashCenterX, trashCenterY, trashSize);
    }

    public void showTrash() {
        if (trashView != null) {
            return;
        }
        trashView = new ImageView(context);
        trashView.setImageResource(trashFixedDrawable);
        WindowManager.LayoutParams params = createParams();
        params.width = DisplayUtils.dpToPx(64F);
        params.height = DisplayUtils.dpToPx(64F);
        // With bottom gravity, y is the gap above the bottom edge rather than an offset from the
        // top.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = DisplayUtils.dpToPx(48F);
        // Not touchable, so touches pass through the trash window.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManager.addView(trashView, params);
    }

    public void hideTrash() {
        if (trashView != null) {
            removeWindow(trashView);
            trashView = null;
        }
    }

    public void attachFrameObserver() {
        if (frameObserver != null) {
            return;
        }
        frameObserver = new View(context);
        WindowManager.LayoutParams params = createParams();
        // One pixel wide and full height; each layout, such as when bars appear or the screen
        // turns, re-reads the visible frame and sends new limits to every state listener.
        params.width = 1;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        frameObserver.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            v.getWindowVisibleDisplayFrame(windowFrame);
            for (FloatingEntry entry : entries) {
                if (entry.options.stateListener != null) {
                    entry.options.stateListener.onBoundsChanged(
                            getLimitRect(entry.view.getWidth(), entry.view.getHeight()),
                            new Rect(windowFrame));
                }
            }
        });
        windowManager.addView(frameObserver, params);
    }

    public WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = DeviceUtils.getOverlayWindowType();
        // Not focusable, so key input stays with the app below; laid out in screen with no limits,
        // so positions use whole-screen coordinates, as getLimitRect does.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        // Top-left gravity makes params.x and params.y the window's top-left offset.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    public void removeEntry(FloatingEntry entry) {
        entries.remove(entry);
        // The touch listener is cleared before the window goes, so the view no longer calls back
        // into this manager.
        entry.view.setOnTouchListener(null);
        removeWindow(entry.view);
    }

    public void removeWindow(View view) {
        // A view without a parent has no window, so it is not removed a second time.
        if (view.getParent() != null) {
            windowManager.removeViewImmediate(view);
        }
    }

    public void notifyState(FloatingEntry entry, boolean overTrash, boolean hovered) {
        if (entry.options.stateListener != null) {
            // isEventFromOutside is always false from here.
            entry.options.stateListener.onStateChanged(overTrash, false, hovered);
        }
    }

    public static int clamp(int value, int min, int max) {
        // When min exceeds max, min wins.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Position callbacks: every drag step with isDragging true, the final place with false.
     */
    public interface Listener {
        void onPositionChanged(View view, boolean isDragging, int x, int y);

        void onBubbleDropped(View view);
    }

    /**
     * How one view is shown: initX/initY is its start point in portrait, initHorX/initHorY in
     * landscape.
     */
    public static final class Options {
        public View.OnTouchListener touchListener;
        public FloatingStateListener stateListener;
        /**
         * Compared only against MOVE_MODE_EDGE; any other value leaves a released view where it
         * was dropped.
         */
        public int moveMode;
        public boolean trashEnabled;
        /**
         * Needed, along with both trash switches, for a drop on the trash to remove the view.
         */
        public boolean removable;
        public int initX;
        public int initY;
        public int initHorX;
        public int initHorY;
    }

    public static final class FloatingEntry {
        public final View view;
        public final Options options;
        /**
         * Set in attachView and changed in place on each drag step before updateViewLayout.
         */
        public WindowManager.LayoutParams params;
        public float downRawX;
        public float downRawY;
        public int downX;
        public int downY;
        /**
         * Reset on each ACTION_DOWN and at each gesture end.
         */
        public boolean dragging;

        public FloatingEntry(View view, Options options) {
            this.view = view;
            this.options = options;
        }
    }
}
