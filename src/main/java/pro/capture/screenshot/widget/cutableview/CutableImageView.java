/*
 * Shows one region of an image. The view draws through a matrix that shifts the loaded bitmap so a
 * chosen offset lands at the top-left corner. loadCroppedImage sets that shift and then loads the
 * image through Glide at a requested size.
 */
package pro.capture.screenshot.widget.cutableview;

import app.util.Log;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;

import app.resources.GlideAccess;

public class CutableImageView extends androidx.appcompat.widget.AppCompatImageView {

    public final Matrix imageMatrix = new Matrix();

    public CutableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With the MATRIX scale type the view applies imageMatrix unchanged, with no fitting or
        // centering.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(imageMatrix);
    }

    public void loadCroppedImage(Uri uri, Rect src, Rect dst) {
        imageMatrix.reset();
        if (dst != null) {
            // Translating by minus dst's corner puts pixel (dst.left, dst.top) of the loaded image
            // at the view origin; a null dst leaves the image at its own corner. src must not be
            // null, because its width and height size the request.
            imageMatrix.postTranslate(-dst.left, -dst.top);
        }
        setImageMatrix(imageMatrix);
        GlideAccess.with(getContext()).load(uri)
                .dontAnimate()
                .override(src.width(), src.height())
                .asTyped()
                .into(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing errors are logged and swallowed, so one failed frame does not propagate out of
        // onDraw.
        try {
            super.onDraw(canvas);
        } catch (Exception ex) {
            Log.errorWithStack("CutableImageView", ex, "onDraw failed");
        }
    }
}
