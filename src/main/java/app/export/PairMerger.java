/*
 * Aligns two consecutive stitch sessions. Both images are loaded through Glide at their crop-rect
 * size, blocking on each, and wrapped as frames that are handed with the margin to a_2.a. The
 * frame rects are then stored back into the sessions. A cleared running flag stops work before or
 * between these writes. Every Glide target is cleared on all exits, including failed loads.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import app.capture2.StitchSession;
import app.main.AppContextHolder;
import app.resources.GlideAccess;
import app.resources.AppRequestManager;

import pro.capture.screenshot.imaging.CaptureFrame;
import pro.capture.screenshot.imaging.a_2;

import io.reactivex.functions.BiFunction;

import com.bumptech.glide.request.FutureTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class PairMerger implements BiFunction<StitchSession, StitchSession, StitchSession> {
    public final int margin;
    public final AppRequestManager requestManager;
    /**
     * Checked after loading and before each write; while it is false, no rects are stored and
     * session2 is returned untouched.
     */
    public final AtomicBoolean running;

    public PairMerger(int margin, AtomicBoolean running) {
        this.margin = margin;
        Context appContext = AppContextHolder.getAppContext();
        this.requestManager = GlideAccess.with(appContext);
        this.running = running;
    }

    @Override
    public StitchSession apply(StitchSession session1, StitchSession session2) throws Exception {
        List<StitchSession> sessions = Arrays.asList(session1, session2);
        List<CaptureFrame> frames = new ArrayList<>();
        List<FutureTarget<Bitmap>> futures = new ArrayList<>();
        for (StitchSession session : sessions) {
            // Prepared with the margin before its crop rect is read.
            session.ensureCropRect(margin);
            Rect cropRect = session.getCropRect();
            Rect lastRect = session.getLastRect();
            FutureTarget<Bitmap> future = requestManager.asBitmap()
                    .load(session.getUri())
                    .configure().submit(cropRect.width(), cropRect.height());
            // Added before get, so clearAll also releases the request whose load failed.
            futures.add(future);
            Bitmap bitmap;
            try {
                bitmap = future.get();
            } catch (InterruptedException e) {
                clearAll(futures);
                throw new BitmapException();
            } catch (ExecutionException e) {
                clearAll(futures);
                throw e;
            }

            CaptureFrame frame = new CaptureFrame();
            frame.bitmap = bitmap;
            // Without a previous rect, the frame covers the whole loaded bitmap.
            frame.rect = lastRect == null ? new Rect(0, 0,
                    bitmap.getWidth(), bitmap.getHeight()) : new Rect(lastRect);
            frames.add(frame);
        }

        if (!running.get()) {
            clearAll(futures);
            return session2;
        }

        // With two sessions this loop runs once; the frames hold bitmaps owned by Glide targets,
        // so they must be used here, before clearAll releases them.
        for (int i = 0; i < frames.size() - 1; ++i) {
            CaptureFrame frame1 = frames.get(i);
            CaptureFrame frame2 = frames.get(i + 1);
            a_2.a(frame1, frame2, this.margin);
            StitchSession session_1 = sessions.get(i);
            StitchSession session_2 = sessions.get(i + 1);

            if (running.get()) {
                session_1.addRect(1, frame1.rect);
                session_2.addRect(0, frame2.rect);
            } else {
                break;
            }
        }

        clearAll(futures);
        return session2;
    }

    /**
     * Releases each target through the request manager so Glide can reclaim its bitmap; frame
     * bitmaps must not be touched afterwards.
     */
    private void clearAll(List<FutureTarget<Bitmap>> futures) {
        for (FutureTarget<Bitmap> future : futures) {
            requestManager.clear(future);
        }
    }
}
