/*
 * The mosaic panel: hiding its open segment and opening the shape, size or depth segment under the
 * clicked button.
 */
package ui;

import android.view.View;

public interface MosaicEditorListener {
    void hideSegment();

    void onSelectMosaicClick(View v);

    void onSizeClick(View v);

    void onTintClick(View v);
}
