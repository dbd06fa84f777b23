/*
 * Aligns the shared edge of two neighbouring image parts for one page index. apply sets the page
 * index on both parts, loads each part's bitmap at its origin size by blocking on the image
 * loader's future, and hands the bitmaps with working rectangles to the native a_2.a. The
 * resulting rectangles are written back as the first part's edge 1 and the second part's edge 0,
 * unless the shared running flag has been cleared. It always returns the second part.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import com.bumptech.glide.request.FutureTarget;

import app.capture2.StitchSession;
import app.resources.AppRequestManager;
import app.resources.GlideAccess;
import app.main.AppContextHolder;

import pro.capture.screenshot.imaging.CaptureFrame;
import pro.capture.screenshot.imaging.a_2;
import io.reactivex.functions.BiFunction;

public class PageBoundaryAdjuster implements BiFunction<StitchSession, StitchSession, StitchSession> {

    public final int pageIndex;
    public final AppRequestManager imageLoader;
    public final AtomicBoolean running;

    public PageBoundaryAdjuster(int pageIndex, AtomicBoolean running) {
        this.pageIndex = pageIndex;
        imageLoader = GlideAccess.with(AppContextHolder.getAppContext());
        this.running = running;
    }

    @Override
    public StitchSession apply(StitchSession first, StitchSession second) throws ImageException, ExecutionException {
        List<StitchSession> srcParts = Arrays.asList(first, second);

        List<CaptureFrame> parts = new ArrayList<>();
        List<FutureTarget<Bitmap>> futures = new ArrayList<>();

        // compute actual boundary
        for (StitchSession part : srcParts) {
            part.ensureCropRect(pageIndex);

            Rect originRect = part.getCropRect();
            Rect actualRect = part.getLastRect();

            Bitmap bitmap = null;

            FutureTarget<Bitmap> bitmapFuture = imageLoader.asBitmap()
                    .load(part.getUri())
                    .dontTransform()
                    .submit(originRect.width(), originRect.height());
            futures.add(bitmapFuture);
            // blocks this thread waiting for the result
            try {
                // An interrupted wait becomes ImageException; a failed load surfaces as
                // ExecutionException.
                bitmap = bitmapFuture.get();
            } catch (InterruptedException e) {
                clearAll(futures);
                throw new ImageException();
            } catch (ExecutionException e) {
                clearAll(futures);
                throw e;
            }
            CaptureFrame partImage = new CaptureFrame();
            partImage.bitmap = bitmap;
            // The working rect is a copy of the actual rect, or the whole bitmap when there is
            // none, so alignEdges works on a copy rather than the part's own rect.
            partImage.rect = (actualRect == null) ? new Rect(0, 0,
                    bitmap.getWidth(), bitmap.getHeight())
                    : new Rect(actualRect);

            parts.add(partImage);
        }

        // align the edges of neighbouring parts in order
        if (!running.get()) {
            clearAll(futures);
            return second;
        }

        for (int i = 0; i < parts.size() - 1; i++) {
            CaptureFrame leftRightEdge = parts.get(i);
            CaptureFrame rightLeftEdge = parts.get(i + 1);
            a_2.a(leftRightEdge, rightLeftEdge, pageIndex);
            StitchSession firstPart = srcParts.get(i);
            StitchSession secondPart = srcParts.get(i + 1);
            // running is checked again after aligning, so a cleared flag leaves both parts' edges
            // unwritten.
            if (!running.get()) {
                clearAll(futures);
                return second;
            }
            firstPart.addRect(1, leftRightEdge.rect);
            secondPart.addRect(0, rightLeftEdge.rect);
        }

        clearAll(futures);
        return second;
    }

    private void clearAll(List<FutureTarget<Bitmap>> futures) {
        for (FutureTarget<Bitmap> future : futures) {
            imageLoader.clear(future);
        }
    }
}
