/*
 * The photo overlay of the editor as the photo sticker panel drives it.
 */
package callback;

public interface StickerEditor extends ShapeView {
    void onPhotoCrop();

    void flipHorizontal(int direction);

    void flipVertical(int direction);
}
