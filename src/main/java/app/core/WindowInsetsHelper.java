/*
 * Pads views so that content drawn edge-to-edge stays clear of the system bars and the keyboard.
 * Each apply method turns off decor fitting, records the views' current padding and heights once,
 * and installs an insets listener that recomputes from those saved values on every dispatch. It
 * then requests a first dispatch. computeInsets and addInsets are plain int arithmetic that
 * returns Insets and InsetsResult value objects, so they can be checked without views.
 */
package app.core;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melmevan.markup.annotable.R;

import java.util.Objects;

import androidx.core.content.ContextCompat;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;


import app.util.ThemeUtils;

/**
 * Utility for applying window insets.
 *
 * Works only on API 35+; on older versions nothing is changed.
 */
public final class WindowInsetsHelper {

  public static void applyInsetsPadding(Activity activity, boolean skipEdgeToEdge) {
    Window window = activity.getWindow();
    // FLAG_FULLSCREEN windows, a caller's opt-out and devices below API 35 all leave the window
    // untouched.
    boolean fullscreen = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;

    if (!isAndroid15OrLater(Build.VERSION.SDK_INT) || skipEdgeToEdge || fullscreen) {
      return;
    }

    WindowCompat.setDecorFitsSystemWindows(window, false);

    View contentView = window.getDecorView().findViewById(android.R.id.content);
    // An unresolved colorSurface gives null, and the background is left as it was.
    Integer surfaceColor = resolveColorAttr(activity, R.attr.colorSurface);
    if (isPresent(surfaceColor)) {
      contentView.setBackgroundColor(surfaceColor);
    }

    // Padding is read once, outside the listener, so repeated dispatches add insets to the
    // original values instead of stacking: an original top of 8 with a 24 px status bar gives 32
    // on every dispatch.
    int origLeft = contentView.getPaddingLeft();
    int origTop = contentView.getPaddingTop();
    int origRight = contentView.getPaddingRight();
    int origBottom = contentView.getPaddingBottom();

    ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
      // The type mask joins system bars and the IME, so the padding also follows the keyboard.
      androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());

      Insets padding = addInsets(
          origLeft, origTop, origRight, origBottom,
          bars.left, bars.top, bars.right, bars.bottom
      );
      v.setPadding(padding.left, padding.top, padding.right, padding.bottom);

      return insets;
    });

    // Asks for a dispatch now, so the listener runs without waiting for some other insets change.
    ViewCompat.requestApplyInsets(contentView);
  }

  public static void setWindowColor(Activity activity, int barColor) {
    if (!isAndroid15OrLater(Build.VERSION.SDK_INT)) {
      return;
    }

    Window window = activity.getWindow();
    View decorView = window.getDecorView();

    WindowCompat.setDecorFitsSystemWindows(window, false);

    // Both the decor view and the content view take barColor, since with decor fitting off the
    // content can extend under the bars.
    decorView.setBackgroundColor(barColor);
    decorView.findViewById(android.R.id.content).setBackgroundColor(barColor);

    WindowInsetsControllerCompat ctrl = new WindowInsetsControllerCompat(window, decorView);
    ctrl.setAppearanceLightStatusBars(false);
    ctrl.setAppearanceLightNavigationBars(false);
  }

  public static void applyEdgeToEdge(Activity activity, View topBar, View bottomBar) {
    if (!isAndroid15OrLater(Build.VERSION.SDK_INT)) {
      return;
    }

    Window window = activity.getWindow();
    WindowCompat.setDecorFitsSystemWindows(window, false);

    View rootView = window.getDecorView().findViewById(android.R.id.content);

    int bgColor = ThemeUtils.resolveThemeAttr(activity, android.R.attr.colorBackground);
    rootView.setBackgroundColor(bgColor);

    final int baseTopPaddingLeft = topBar.getPaddingLeft();
    final int baseTopPaddingTop = topBar.getPaddingTop();
    final int baseTopPaddingRight = topBar.getPaddingRight();
    final int baseTopPaddingBottom = topBar.getPaddingBottom();
    // The layout height is saved along with the padding, and the listener adds the inset to it: a
    // 56 px top bar under a 63 px status bar becomes 119 px tall and gets 63 px more top padding.
    final int topBarOriginalHeight = topBar.getLayoutParams().height;

    final int baseBottomPaddingLeft = bottomBar.getPaddingLeft();
    final int baseBottomPaddingTop = bottomBar.getPaddingTop();
    final int baseBottomPaddingRight = bottomBar.getPaddingRight();
    final int baseBottomPaddingBottom = bottomBar.getPaddingBottom();
    final int bottomBarOriginalHeight = bottomBar.getLayoutParams().height;

    ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
      androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());

      InsetsResult result = computeInsets(
          baseTopPaddingLeft, baseTopPaddingTop, baseTopPaddingRight, baseTopPaddingBottom, topBarOriginalHeight,
          baseBottomPaddingLeft, baseBottomPaddingTop, baseBottomPaddingRight, baseBottomPaddingBottom, bottomBarOriginalHeight,
          bars.left, bars.top, bars.right, bars.bottom
      );

      // The root takes only side insets; the top and bottom insets go into the two bars instead.
      v.setPadding(result.rootInsets.left, result.rootInsets.top, result.rootInsets.right, result.rootInsets.bottom);

      topBar.setPadding(result.topInsets.left, result.topInsets.top, result.topInsets.right, result.topInsets.bottom);
      ViewGroup.LayoutParams topParams = topBar.getLayoutParams();
      // setLayoutParams runs only when the height differs, which avoids a layout request on every
      // dispatch.
      if (topParams.height != result.topHeight) {
        topParams.height = result.topHeight;
        topBar.setLayoutParams(topParams);
      }

      bottomBar.setPadding(result.bottomInsets.left, result.bottomInsets.top, result.bottomInsets.right, result.bottomInsets.bottom);
      ViewGroup.LayoutParams bottomParams = bottomBar.getLayoutParams();
      if (bottomParams.height != result.bottomHeight) {
        bottomParams.height = result.bottomHeight;
        bottomBar.setLayoutParams(bottomParams);
      }

      return insets;
    });

    ViewCompat.requestApplyInsets(rootView);
  }

  public static boolean isPresent(Integer color) {
    return color != null;
  }

  public static boolean isAndroid15OrLater(int sdkInt) {
    return sdkInt >= 35;
  }

  public static InsetsResult computeInsets(
      int basePadLeft, int basePadTop, int basePadRight, int basePadBottom, int baseHeight,
      int baseBottomPadLeft, int baseBottomPadTop, int baseBottomPadRight, int baseBottomPadBottom, int baseBottomHeight,
      int inLeft, int inTop, int inRight, int inBottom
  ) {
    // Only the top inset reaches the top bar and only the bottom inset reaches the bottom bar;
    // both bars keep their own side padding, because the root already pads the sides.
    final int topInsetTop = inTop;
    final int bottomInsetBottom = inBottom;

    Insets rootInsets = new Insets(inLeft, 0, inRight, 0);

    Insets topInsets = new Insets(basePadLeft, basePadTop + topInsetTop, basePadRight, basePadBottom);
    int topHeight = baseHeight < 0 ? baseHeight : baseHeight + topInsetTop;

    Insets bottomInsets = new Insets(baseBottomPadLeft, baseBottomPadTop, baseBottomPadRight, baseBottomPadBottom + bottomInsetBottom);
    int bottomHeight = baseBottomHeight < 0 ? baseBottomHeight : baseBottomHeight + bottomInsetBottom;

    return new InsetsResult(rootInsets, topInsets, topHeight, bottomInsets, bottomHeight);
  }

  public static Insets addInsets(
      int basePadLeft, int basePadTop, int basePadRight, int basePadBottom,
      int dLeft, int dTop, int dRight, int dBottom
  ) {
    // Adds each delta to its base side by side: base (0,8,0,0) with (0,24,0,48) gives (0,32,0,48).
    return new Insets(basePadLeft + dLeft, basePadTop + dTop, basePadRight + dRight, basePadBottom + dBottom);
  }

  public static Integer resolveColorAttr(Activity activity, int attrRes) {
    TypedValue tv = new TypedValue();
    if (!activity.getTheme().resolveAttribute(attrRes, tv, true)) {
      return null;
    }
    // An attribute that refers to a resource is resolved through ContextCompat.getColor;
    // otherwise the color value is taken directly from tv.data.
    if (tv.resourceId != 0) {
      return ContextCompat.getColor(activity, tv.resourceId);
    }
    return tv.data;
  }

  /**
   * The result of computeInsets: padding for the root, and padding and height for each of the top
   * and bottom bars.
   */
  public static final class InsetsResult {
    public final Insets rootInsets;
    public final Insets topInsets;
    public final int topHeight;
    public final Insets bottomInsets;
    public final int bottomHeight;

    public InsetsResult(Insets rootInsets, Insets topInsets, int topHeight, Insets bottomInsets, int bottomHeight) {
      this.rootInsets = rootInsets;
      this.topInsets = topInsets;
      this.topHeight = topHeight;
      this.bottomInsets = bottomInsets;
      this.bottomHeight = bottomHeight;
    }
  }

  public static final class Insets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }

    /**
     * Equality compares all four sides, and hashCode is built from the same fields, so equal
     * instances hash alike.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Insets)) return false;
      Insets i = (Insets) o;
      return left == i.left && top == i.top && right == i.right && bottom == i.bottom;
    }

    @Override
    public int hashCode() {
      return Objects.hash(left, top, right, bottom);
    }
  }
}
