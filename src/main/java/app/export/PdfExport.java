/*
 * Builds a PDF with one A4 page per readable image. Each URI is decoded down-sampled, drawn
 * centred on its page and recycled, and progress is emitted after each page. The document is then
 * written to a timestamped file under the public Documents folder and announced to the media
 * scanner. The final ProgressUpdate carries the file's URI before completion. Errors are logged
 * and forwarded unless the subscriber has disposed, and the document is closed on every path.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.capture2.UriList;
import app.request.RequestOptions;
import app.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import lookup.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PdfExport {
    private static final String TAG = "PdfExport";
    // A4 portrait page size in points.
    private static final int A4_WIDTH = 595;
    private static final int A4_HEIGHT = 842;
    /**
     * Longest side, in pixels, that a decoded image may keep; see the sampling loop in
     * decodeScaledBitmap.
     */
    private static final long MAX_DIMENSION = 2000;

    public static void exportPdf(UriList data, ObservableEmitter emitter) {
        Context context = ServiceLocator.get(RequestOptions.class).getContext();
        PdfDocument pdf = new PdfDocument();
        try {
            int size = data.uris.size();
            for (int i = 0; i < size; ++i) {
                if (emitter.isDisposed()) return;
                Uri uri = data.uris.get(i);
                Bitmap src = decodeScaledBitmap(context, uri);
                // Unreadable images get no page, yet page numbers still follow i.
                if (src == null) continue;

                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                        A4_WIDTH, A4_HEIGHT, i + 1).create();
                PdfDocument.Page page = pdf.startPage(pageInfo);
                drawBitmapOnPage(page.getCanvas(), src);
                pdf.finishPage(page);
                // Freed once its page is finished, so decoded images do not accumulate across
                // pages.
                src.recycle();

                // Progress runs from 5 to 95, leaving 100 for the final event; with 4 images it
                // reports 27, 50, 72 and 95.
                int progress = Math.min(95, 5 + (i + 1) * 90 / size);
                emitter.onNext(new ProgressUpdate(progress, null));
            }

            File output = createPdfFile();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(output);
                pdf.writeTo(fos);
            } finally {
                if (fos != null) {
                    try { fos.close(); } catch (Exception ignored) {}
                }
            }

            Uri outUri = Uri.fromFile(output);
            // The scan is requested before the final URI is emitted.
            scanMediaFile(context, output);

            emitter.onNext(new ProgressUpdate(100, outUri));
            emitter.onComplete();
        } catch (Throwable t) {
            Log.errorWithStack(TAG, t, "export pdf failed");
            if (!emitter.isDisposed()) {
                emitter.onError(t);
            }
        } finally {
            // Also reached on the early return after disposal, so the document is closed then too.
            pdf.close();
        }
    }

    public static File createPdfFile() {
        // The timestamp has one-second resolution; the folder name comes from RequestOptions, and
        // the folder is created when absent.
        String name = "pdf_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date()) + ".pdf";
        File baseDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS);
        RequestOptions config = ServiceLocator.get(RequestOptions.class);
        File dir = new File(baseDir, config.getOutputFolder());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try { is.close(); } catch (Exception ignored) {}
        }
    }

    /**
     * Reads the size first with inJustDecodeBounds on one stream, then opens a second stream for
     * the real decode with a power-of-two inSampleSize, because the first stream has already been
     * consumed. Any failure yields null.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri) {
        BitmapFactory.Options sizeOpts = new BitmapFactory.Options();
        sizeOpts.inJustDecodeBounds = true;
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, sizeOpts);
        } catch (Exception ignored) {
        } finally {
            closeQuietly(is);
        }

        int origW = sizeOpts.outWidth;
        int origH = sizeOpts.outHeight;
        // Also covers a bounds pass that failed or could not open the stream, which leaves no
        // usable size.
        if (origW <= 0 || origH <= 0) return null;

        int max = Math.max(origW, origH);
        int inSample = 1;
        // Doubles until the longest side fits within 2000; e.g. 4500 px needs 4, since 4500/2 =
        // 2250 is still too large and 4500/4 = 1125 fits.
        while (max / inSample > MAX_DIMENSION) {
            inSample *= 2;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = inSample;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        try {
            is = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(is, null, opts);
        } catch (Exception e) {
            Log.warn(TAG, "decode failed: " + uri);
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Draw bitmap centered as large as possible within the page, leaving a margin.
     */
    public static void drawBitmapOnPage(Canvas canvas, Bitmap bitmap) {
        // Margin in points, leaving 555x802 of space. Example: a 1000x2000 bitmap scales by
        // min(0.555, 0.401) = 0.401 to about 401x802, placed at left 97, top 20. Smaller images
        // are scaled up the same way.
        final int margin = 20;
        float avail_w = A4_WIDTH - 2 * margin;
        float avail_h = A4_HEIGHT - 2 * margin;

        float bmpW = bitmap.getWidth();
        float bmpH = bitmap.getHeight();
        float scale = Math.min(avail_w / bmpW, avail_h / bmpH);

        float drawW = bmpW * scale;
        float drawH = bmpH * scale;
        float left = (A4_WIDTH - drawW) / 2.0f;
        float top = (A4_HEIGHT - drawH) / 2.0f;

        android.graphics.Paint paint = new android.graphics.Paint(
                android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.FILTER_BITMAP_FLAG);
        android.graphics.Rect src = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        android.graphics.RectF dst = new android.graphics.RectF(left, top, left + drawW, top + drawH);
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * Uses a ProcessorAdapter built around the list as the subscribe action.
     */
    public static Observable<ProgressUpdate> createExportObservable(final UriList data) {
        return Observable.create(new ProcessorAdapter(data));
    }

    /**
     * Each attempt swallows its own exceptions, so a failed scan never fails the export.
     */
    public static void scanMediaFile(Context context, File file) {
        try {
            android.content.Intent intent = new android.content.Intent(
                    android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        } catch (Exception ignored) {}
        // On older releases also scan via MediaScannerConnection
        if (Build.VERSION.SDK_INT < 29) {
            try {
                MediaScannerConnection.scanFile(context,
                        new String[]{file.getAbsolutePath()},
                        new String[]{"application/pdf"}, null);
            } catch (Exception ignored) {}
        }
    }
}
