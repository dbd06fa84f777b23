/*
 * Text view that takes its line height from its text appearance, both at inflation and when
 * setTextAppearance is called later, as long as a theme flag (on by default) allows it. At
 * inflation the view's own attributes win: a line height set directly on the view or its style
 * blocks the appearance lookup. Each helper reads one TypedArray and recycles it right after.
 */
package meltanex;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import resources.ResourceReader;
import resources.ThemeChecker;
import styling.StyleAttributes;
import styling.ThemeKeys;
import theming.ThemeContextFactory;

public class AppearanceTextView extends AppCompatTextView {
  public AppearanceTextView(Context context, AttributeSet attrs) {
    // Uses the platform textViewStyle as the default style, as a plain TextView does.
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public AppearanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context is wrapped before super, so getContext() inside applyThemeAttributes returns the
    // wrapped one.
    super(ThemeContextFactory.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
    this.applyThemeAttributes(attrs, defStyleAttr, 0);
  }

  // Takes the line height from the text appearance unless the view's own attributes already set one.
  public final void applyThemeAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    Context context = this.getContext();
    if (isThemeEnabled(context)) {
      Resources.Theme theme = context.getTheme();
      if (!hasStyledAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
        int textAppearanceId = readResourceId(theme, attrs, defStyleAttr, defStyleRes);
        if (textAppearanceId != -1) {
          this.applyTextAppearanceLineHeight(theme, textAppearanceId);
        }
      }
    }
  }

  @Override
  public void setTextAppearance(Context context, int id) {
    super.setTextAppearance(context, id);
    if (isThemeEnabled(context)) {
      this.applyTextAppearanceLineHeight(context.getTheme(), id);
    }
  }

  public final void applyTextAppearanceLineHeight(Resources.Theme theme, int textAppearanceId) {
    TypedArray a = theme.obtainStyledAttributes(textAppearanceId, StyleAttributes.TEXT_APPEARANCE);
    // A result of 0 or more is a resolved size; -1 means neither attribute was set.
    int lineHeight = findFirstResourceId(this.getContext(), a, StyleAttributes.TEXT_APPEARANCE_LINE_HEIGHT, StyleAttributes.TEXT_APPEARANCE_LINE_HEIGHT_ALT);
    a.recycle();
    if (lineHeight >= 0) {
      this.setLineHeight(lineHeight);
    }
  }

  public static boolean hasStyledAttribute(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = theme.obtainStyledAttributes(attrs, StyleAttributes.TEXT_VIEW, defStyleAttr, defStyleRes);
    int lineHeight = findFirstResourceId(context, a, StyleAttributes.TEXT_VIEW_LINE_HEIGHT, StyleAttributes.TEXT_VIEW_LINE_HEIGHT_ALT);
    a.recycle();
    return lineHeight != -1;
  }

  public static int readResourceId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = theme.obtainStyledAttributes(attrs, StyleAttributes.TEXT_VIEW, defStyleAttr, defStyleRes);
    int appearance = a.getResourceId(StyleAttributes.TEXT_VIEW_APPEARANCE, -1);
    a.recycle();
    return appearance;
  }

  /**
   * Tries each attribute in order and stops at the first non-negative pixel size. If the first is
   * unset (-1) and the second resolves to 24, the result is 24; if the first gives 20, the second
   * is never read. Returns -1 when none resolves or no ids are given.
   */
  public static int findFirstResourceId(Context context, TypedArray a, int... resourceIds) {
    int res = -1;

    for(int i = 0; i < resourceIds.length && res < 0; ++i) {
      res = ResourceReader.getDimensionPixelSize(context, a, resourceIds[i], -1);
    }

    return res;
  }

  public static boolean isThemeEnabled(Context context) {
    return ThemeChecker.resolveBoolean(context, ThemeKeys.LINE_HEIGHT_ENABLED, true);
  }
}
