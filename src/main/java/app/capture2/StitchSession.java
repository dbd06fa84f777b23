/*
 * Builds a stitched image from one source uri by recording crop rects on a left and a right side.
 * Each rect is added both to its side's list and to allRects, which keeps the overall order.
 * Removing one from the left also moves every right rect's top to the highest top still on the
 * left. ensureCropRect sizes the base crop once from the view's measured size, the image's aspect
 * ratio and margin resources. bindTo then gives that crop and the last non-empty rect to the frame
 * and image views.
 */
package app.capture2;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import app.util.DisplayUtils;

import com.melmevan.markup.annotable.R;

import java.util.LinkedList;

import pro.capture.screenshot.widget.cutableview.CutableFrameLayout;
import pro.capture.screenshot.widget.cutableview.CutableImageView;

public class StitchSession extends StitchBase {
    public Rect cropRect;
    public Uri uri;
    public final LinkedList<Rect> allRects = new LinkedList<>();
    public final LinkedList<Rect> leftRects = new LinkedList<>();
    public final LinkedList<Rect> rightRects = new LinkedList<>();
    public View view;
    public int imageWidth;
    public int imageHeight;
    public int topMargin, leftMargin, rightMargin;
    public ObservableBoolean scrollState = new ObservableBoolean();

    public StitchSession(View view, Uri uri, int imageWidth, int imageHeight) {
        this.uri = uri;
        this.view = view;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // The margins come from dimension resources already converted to pixels; ensureCropRect
        // subtracts them from the view size.
        this.leftMargin = DisplayUtils.getDimenPx(R.dimen.stitch_image_left_margin);
        this.rightMargin = DisplayUtils.getDimenPx(R.dimen.stitch_image_right_margin);
        this.topMargin = DisplayUtils.getDimenPx(R.dimen.stitch_image_top_margin);
    }

    @Override
    public void addRect(int orient, Rect rect) {
        // A null rect is stored as an empty Rect. It still counts as a step, but getLastRect skips
        // it.
        if (rect == null) rect = new Rect();


        // Orientation 0 means the left list; any other value goes to the right list.
        if (orient == 0) {//left
            leftRects.add(rect);
        } else {
            rightRects.add(rect);
        }

        allRects.add(rect);
    }

    @Override
    public void reset() {
        // Clearing cropRect makes the next ensureCropRect measure the view again.
        cropRect = null;
        allRects.clear();
        leftRects.clear();
        rightRects.clear();
    }


    @Override
    public void removeRect(int type) {
        // The call does nothing when no rects have been recorded.
        if (allRects.size() > 0) {
            Rect rect;
            if (type == 0) {//left
                rect = leftRects.pollLast();
                // Starting from 0 means tops are never set below 0, and an empty left list sets
                // the right tops to 0. For example, left tops of 0, 300 and 500 drop the 500 and
                // set every right top to 300.
                int maxTop = 0;
                for (Rect item : leftRects) {
                    if (item.top > maxTop) {
                        maxTop = item.top;
                    }
                }

                //右侧图片top跟随左侧图片变化
                for (Rect item : rightRects) {
                    item.top = maxTop;
                }
            } else {
                rect = rightRects.pollLast();
            }

            // Removes the same object from the overall list, keeping it in step with the side
            // lists.
            allRects.remove(rect);
        }
    }

    public void bindTo(CutableFrameLayout bubbleView, CutableImageView imageView, int stickyHead) {

        // The crop must exist first, since both views receive it.
        ensureCropRect(stickyHead);

        Rect prevRect = getLastRect();

        bubbleView.setCropRects(cropRect, prevRect);
        imageView.loadCroppedImage(uri, cropRect, prevRect);
    }

    public boolean ensureCropRect(int stickyHead) {
        if (cropRect == null) {
            // Reads the view's size when first called, so the view should already be laid out.
            // Otherwise the width and height are 0.
            final int width = view.getWidth(), height = view.getHeight();
            final float ratio = imageWidth / (float) imageHeight;
            // When the ratio is not positive, as with an image width of 0, cropRect stays null but
            // true is still returned.
            if (ratio > 0) {
                int cropWidth, cropHeight;
                if (stickyHead == 1) {
                    // Sticky head 1 fits the width. For example, a 1080 px view with margins of 16
                    // and 16 gives 1048, and an image of 1000×2000 (ratio 0.5) gives round(1048 /
                    // 0.5) = 2096.
                    cropWidth = width - leftMargin - rightMargin;
                    cropHeight = Math.round(cropWidth / ratio);
                } else {
                    // Otherwise the height is fitted. For example, a 1920 px view with a top
                    // margin of 100 gives 1820, and ratio 0.5 gives a width of 910.
                    cropHeight = height - topMargin;
                    cropWidth = Math.round(cropHeight * ratio);
                }
                cropRect = new Rect(0, 0, cropWidth, cropHeight);
            }
            // True means this call created, or tried to create, the crop; false means an earlier
            // one already exists.
            return true;
        }
        return false;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public Rect getLastRect() {
        Rect rect = null;
        // Walks backwards through allRects and skips the empty placeholders that addRect stores
        // for null. Returns null if every rect is empty or none exist.
        for (int i = allRects.size() - 1; i >= 0; --i) {
            Rect r = allRects.get(i);
            if (!r.isEmpty()) {
                rect = r;
                break;
            }
        }
        return rect;
    }

    public Uri getUri() {
        return uri;
    }

    public Rect getCropRect() {
        return cropRect;
    }
}
