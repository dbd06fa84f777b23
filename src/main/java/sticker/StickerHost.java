package sticker;

import android.content.res.Resources;

/**
 * The view that holds the stickers (TextEditorView): a sticker asks it to select, remove or
 * duplicate, and to redraw.
 */
public interface StickerHost {

    /** Makes the sticker the only selected one and puts it on top. */
    void select(StickerView sticker);

    /** Returns false when the sticker may not be removed. */
    boolean remove(StickerView sticker);

    void duplicateSelected();

    void postInvalidateOnAnimation();

    Resources getResources();

    interface Listener {
        void setTextEditorEnabled(boolean selected);

        void onStickerTapped(StickerView sticker);

        void onTextDeleted();
    }
}
