/*
 * The photo overlay of the editor: its alpha, rotation and opacity.
 */
package callback;

public interface ShapeView extends ToolListener {
    void setPhotoAlpha(int alpha);

    void setPhotoRotation(int rotate);

    void onPhotoOpacity(int alpha);
}
