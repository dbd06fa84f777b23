/*
 * The sticker tool of the editor as the sticker panels drive it.
 */
package tools;

import callback.ToolListener;

public interface StickerView extends ToolListener {
    void addSticker(int resId);

    void onMosaicDim(int value);
}
