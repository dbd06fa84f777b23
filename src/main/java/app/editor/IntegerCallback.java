/*
 * Function1 that casts its argument to Integer and passes it to onSelectionCountChanged for the
 * held fragment, returning that method's result.
 */
package app.editor;

import kotlin.jvm.functions.Function1;

public final class IntegerCallback implements Function1 {
    public final ScreenshotListFragment editor;

    public IntegerCallback(final ScreenshotListFragment editor) {
        this.editor = editor;
    }

    @Override
    public final Object invoke(Object value) {
        return ScreenshotListFragment.onSelectionCountChanged(this.editor, (Integer) value);
    }
}
