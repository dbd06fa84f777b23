/*
 * Cuts one large image into strips without decoding it whole. A BitmapRegionDecoder reads each
 * strip, which is written to a temp file, then stored in the media store under a numbered part
 * name, and the resulting URI is emitted. A batch with count 0 is cut across its height and any
 * other count across its width, at the sorted weight positions in pixels. Emission stops quietly
 * once the subscriber disposes, and the decoder and stream are released on every path.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;

import app.capture2.ImageBatch;
import app.request.RequestOptions;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.ImageSaver;

import media.ImageFormat;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import lookup.ServiceLocator;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LongImageSplitter {

    public static void splitAndEmit(ImageBatch request, ObservableEmitter emitter) {
        RequestOptions config = ServiceLocator.get(RequestOptions.class);
        Context ctx = config.getContext();
        BitmapRegionDecoder decoder = null;
        InputStream is = null;
        try {
            is = ctx.getContentResolver().openInputStream(request.uri);
            if (is == null) {
                throw new BitmapException("open input stream failed");
            }
            decoder = BitmapRegionDecoder.newInstance(is, false);
            int width = decoder.getWidth();
            int height = decoder.getHeight();

            // Slice boundaries: start from 0, derived from weights, end at bitmap edge
            List<Float> slices = new ArrayList<>(request.weights);
            // Sorting lets weights arrive in any order. Example: height 3000 with weights [2000,
            // 1000] gives strips 0-1000, 1000-2000 and 2000-3000.
            Collections.sort(slices);

            Bitmap.CompressFormat format = ImageUtils.getCompressFormat(request.style.text);
            ImageFormat imageFormat = format == Bitmap.CompressFormat.PNG ?
                    ImageFormat.PNG : ImageFormat.JPEG;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

            float from = 0;
            int slice_count = slices.size() + 1;
            for (int i = 0; i < slice_count; ++i) {
                if (emitter.isDisposed()) {
                    return;
                }
                // After the last cut, the final strip runs to the far edge.
                float to = i < slices.size() ? slices.get(i) :
                        request.count == 0 ? height : width;
                Rect region;
                if (request.count == 0) {
                    // Cut positions are rounded and clamped to the image, so positions outside it
                    // collapse to empty strips.
                    int top = Math.max(0, Math.round(from));
                    int bottom = Math.min(height, Math.round(to));
                    // An empty strip is skipped, but from still moves on and the part index still
                    // advances, so duplicate weights [1000, 1000] yield part1 and part3.
                    if (bottom - top < 1) {
                        from = to;
                        continue;
                    }
                    region = new Rect(0, top, width, bottom);
                } else {
                    int left = Math.max(0, Math.round(from));
                    int right = Math.min(width, Math.round(to));
                    if (right - left < 1) {
                        from = to;
                        continue;
                    }
                    region = new Rect(left, 0, right, height);
                }

                // The same ARGB_8888 options are reused for every strip.
                Bitmap bitmap = decoder.decodeRegion(region, opts);
                if (bitmap == null) {
                    throw new BitmapException("decode region failed");
                }

                File tempFile = FileUtils.createTempFile(request.style.text);
                Uri sampled = ImageUtils.saveBitmap(ctx, bitmap, Uri.fromFile(tempFile),
                        format, request.style.size, true);
                // generate clean name: base_part_N.ext
                Uri target_uri = Uri.fromFile(partFile(request.style.text, i + 1));
                Uri uri = ImageSaver.saveToMediaStore(ctx, sampled, target_uri, imageFormat);
                emitter.onNext(uri);
                from = to;
            }
            emitter.onComplete();
        } catch (Throwable t) {
            // After disposal the error is dropped, so it does not go to RxJava's global handler
            // for undeliverable errors.
            if (!emitter.isDisposed()) {
                emitter.onError(t);
            }
        } finally {
            if (decoder != null) {
                decoder.recycle();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * The observable is cold: each subscription runs a fresh split.
     */
    public static Observable<Uri> createSplitObservable(ImageBatch request) {
        return Observable.create(new ExportSubscriber(request));
    }

    /**
     * Splits the cache file's name at its last dot, treating a leading dot as no extension, and
     * inserts _partN before the extension. For example, shot.png with index 2 gives
     * shot_part2.png, or shot_part3.png if that file exists, counting up until a free name is
     * found.
     */
    public static File partFile(String base_path, int index) {
        File base = FileUtils.createCacheFile(base_path);
        String baseName = base.getName();
        int dotIndex = baseName.lastIndexOf('.');
        String nameWithoutExt = dotIndex > 0 ? baseName.substring(0, dotIndex) : baseName;
        String ext = dotIndex > 0 ? baseName.substring(dotIndex) : "";
        File file = new File(base.getParentFile(), nameWithoutExt + "_part" + index + ext);
        while (file.exists()) {
            index++;
            file = new File(base.getParentFile(), nameWithoutExt + "_part" + index + ext);
        }
        return file;
    }
}
