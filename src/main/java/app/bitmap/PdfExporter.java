/*
 * Builds a PDF from a list of image uris, one page per decodable image, and writes it to a public
 * documents folder. exportPdf wraps the work in Observable.create: each image goes through
 * loadBitmapFromUri for a bounded-size decode and drawFitToPage to fit it onto a fixed 595x842
 * page, and a progress value is passed to emitter.c. After the loop, createOutputFile picks the
 * destination, the document is written, scanMediaFile announces the file, and a final 100 value
 * carries its uri. The PdfDocument is closed in every outcome.
 */
package app.bitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.request.RequestOptions;
import model.DocExportRequest;
import lookup.ServiceLocator;
import app.util.Log;
import io.reactivex.Observable;

/**
 * 将多个图片 Uri 导出为 PDF 文件。
 */
public class PdfExporter {

    /**
     * 执行 PDF 导出。
     *
     * @param request 包含图片 Uri 列表
     * @return Observable 发出导出进度和最终 Uri
     */
    public static Observable<ExportProgress> exportPdf(DocExportRequest request) {
        return Observable.create(emitter -> {
            Context context = ServiceLocator.get(RequestOptions.class).getContext();
            PdfDocument pdfDocument = new PdfDocument();

            try {
                List<Uri> imageUris = request.imageUris;
                int total = imageUris.size();

                for (int i = 0; i < total; i++) {
                    // emitter.isDisposed() is checked before each image; when it returns true the export
                    // stops there, writing no file and emitting nothing more, while the finally
                    // block still closes the document.
                    if (emitter.isDisposed()) {
                        return;
                    }

                    Uri uri = imageUris.get(i);
                    Bitmap bitmap = loadBitmapFromUri(context, uri);
                    // Images that fail to decode are skipped, getting neither a page nor a
                    // progress value.
                    if (bitmap == null) {
                        continue;
                    }

                    // 每张图片新起一页
                    int pageWidth = 595;
                    int pageHeight = 842;
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i + 1).create();
                    PdfDocument.Page page = pdfDocument.startPage(pageInfo);

                    // 将图片等比缩放后居中绘制到 PDF 页面
                    drawFitToPage(page.getCanvas(), bitmap);

                    pdfDocument.finishPage(page);
                    // Recycling once the page is finished means at most one decoded image is held
                    // at a time.
                    bitmap.recycle();

                    // 进度：5% ~ 95% 留给写文件
                    int progress = 5 + (i + 1) * 90 / total;
                    emitter.onNext(new ExportProgress(Math.min(progress, 95), null));
                }

                // 写入文件
                File outputFile = createOutputFile();
                FileOutputStream fos = null;
                try {
                    // The stream is closed even when writeTo throws, and close failures are
                    // ignored; a write failure still reaches the outer catch.
                    fos = new FileOutputStream(outputFile);
                    pdfDocument.writeTo(fos);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
                Uri outputUri = Uri.fromFile(outputFile);

                // 通知系统相册刷新
                scanMediaFile(context, outputFile);

                emitter.onNext(new ExportProgress(100, outputUri));
                emitter.onComplete();

            } catch (Throwable t) {
                // Any failure, errors included, is logged and passed to emitter.onError unless
                // emitter.isDisposed() already returns true.
                Log.errorWithStack("PdfExport", t, "export pdf failed");
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            } finally {
                pdfDocument.close();
            }
        });
    }

    /**
     * 从 Uri 读取 Bitmap。
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        // 先解析图片尺寸
        BitmapFactory.Options decodeOption = new BitmapFactory.Options();
        // The bounds-only pass reads the size without allocating pixels; open or decode errors are
        // swallowed and show up as a non-positive size, which returns null.
        decodeOption.inJustDecodeBounds = true;
        InputStream decodeInputStream = null;
        try {
            decodeInputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(decodeInputStream, null, decodeOption);
        } catch (Exception e) {
            // ignore
        } finally {
            closeQuietly(decodeInputStream);
        }

        int outWidth = decodeOption.outWidth;
        int outHeight = decodeOption.outHeight;
        if (outWidth <= 0 || outHeight <= 0) {
            return null;
        }

        // 计算采样率，使最长边不超过 2000
        int maxDim = Math.max(outWidth, outHeight);
        // sampleSize doubles until the longest side divided by it is at most 2000; e.g. 4500 gives
        // 4 (4500, 2250, then 1125), while 4001 stops at 2 because integer division gives exactly
        // 2000.
        int sampleSize = 1;
        while (maxDim / sampleSize > 2000) {
            sampleSize *= 2;
        }

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = sampleSize;
        option.inPreferredConfig = Bitmap.Config.ARGB_8888;

        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            // A fresh stream is needed because the bounds pass consumed the first one;
            // decodeStream may itself return null, which the caller treats like a failure.
            return BitmapFactory.decodeStream(inputStream, null, option);
        } catch (Exception e) {
            Log.warn("PdfExport", "decode failed: " + uri);
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * 将 Bitmap 等比缩放居中绘制到 PDF Canvas。
     */
    public static void drawFitToPage(Canvas canvas, Bitmap bitmap) {
        float pageWidth = 595f;
        float pageHeight = 842f;
        float margin = 20f;

        // A 20-point margin leaves 555x802 for the image, and the single scale fits it inside,
        // enlarging small images too; e.g. 1000x2000 scales by 0.401 to 401x802 and lands at x 97,
        // y 20.
        float availableWidth = pageWidth - 2 * margin;
        float availableHeight = pageHeight - 2 * margin;

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float scale = Math.min(availableWidth / bitmapWidth, availableHeight / bitmapHeight);
        float scaledWidth = bitmapWidth * scale;
        float scaledHeight = bitmapHeight * scale;

        float offsetX = (pageWidth - scaledWidth) / 2f;
        float offsetY = (pageHeight - scaledHeight) / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF dstRect = new RectF(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dstRect, paint);
    }

    /**
     * 创建输出文件。
     */
    public static File createOutputFile() {
        // The name is pdf_ followed by the current local time to the second; the folder is the
        // app's named subfolder of the public Documents directory, created when missing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String fileName = "pdf_" + sdf.format(new Date()) + ".pdf";
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File exportDir = new File(publicDir, ServiceLocator.get(RequestOptions.class).getFolder());
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        return new File(exportDir, fileName);
    }

    /**
     * 通知 MediaScanner 扫描新生成的媒体文件，使系统相册能即时发现。
     */
    public static void scanMediaFile(Context context, File targetFile) {
        // The scan broadcast goes out on every version, with any failure ignored; below Android 10
        // MediaScannerConnection is asked as well, tagging the file as application/pdf.
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(targetFile);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            // ignore
        }
        // Android 10 以下再通过 MediaScannerConnection 扫描
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                MediaScannerConnection.scanFile(context,
                        new String[]{targetFile.getAbsolutePath()},
                        new String[]{"application/pdf"},
                        null);
            } catch (Exception ignore) {
                // ignore
            }
        }
    }

    /**
     * Closes a stream if present, doing nothing for null and ignoring any close failure.
     */
    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception ignore) {
            }
        }
    }
}
