/*
 * Turns a bitmap into a low-poly mosaic. renderMosaic may first shrink the image by the source's
 * scale. It makes a greyscale copy only so that samplePoints can pick points with a RenderScript
 * kernel. It triangulates those points and fills each triangle with a colour taken from the colour
 * image. If it shrank the image, it enlarges the result back to the source size. samplePoints owns
 * and destroys every RenderScript object it creates, and it returns null on any failure, which
 * renderMosaic passes on as a null result.
 */
package mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Int2;
import android.renderscript.RenderScript;
import android.renderscript.Type;
import android.util.Log;

import app.main.SamplingScript;
import app.util.AppConfigUtils;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

import java.util.ArrayList;
import java.util.List;

public class MosaicRenderer {

    public static Bitmap renderMosaic(Context context, SourceBitmap sourceBitmap) {
        long t = System.currentTimeMillis();

        // sampleCount is the cellSize field, which SourceBitmap already holds multiplied by 10.
        int sampleCount = sourceBitmap.cellSize;
        int bitmapScale = sourceBitmap.scale;
        int width = sourceBitmap.bitmap.getWidth();
        int height = sourceBitmap.bitmap.getHeight();
        GPUImage builder;
        Bitmap resized = sourceBitmap.bitmap;
        // Scaling works on a smaller copy, so width and height become the working size used for
        // sampling, triangulation and drawing.
        if (bitmapScale > 1) {
            width/= bitmapScale;
            height/= bitmapScale;
            resized = Bitmap.createBitmap(width, height, resized.getConfig());
            Canvas canvas = new Canvas(resized);
            float scaleRatio = 1.0f / bitmapScale;
            canvas.scale(scaleRatio, scaleRatio);
            canvas.drawBitmap(sourceBitmap.bitmap,
                    0f, 0f, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        // Convert sourceBitmap to greyscale
        builder = new GPUImage(context);
        builder.setImage(resized);
        builder.setFilter(new GPUImageGrayscaleFilter());

        Bitmap grey = builder.getBitmapWithFilterApplied();

        if (AppConfigUtils.isDebugMode()) {
            Log.i("RenderScript", String.format("grey time: %s",
                    System.currentTimeMillis() - t));
            t = System.currentTimeMillis();
        }
        // Sample points from the sourceBitmap
        List<Int2> xys = samplePoints(context, grey, sampleCount, width, height);
        // The grey image is needed only for sampling, because the fill colours come from resized.
        grey.recycle();

        // Only the downscaled copy is recycled here, because at scale 1 resized is the caller's
        // source bitmap.
        if(xys == null || xys.size() == 0) {
            if (bitmapScale > 1)
                resized.recycle();
            return null;
        }

        if (AppConfigUtils.isDebugMode()) {
            Log.i("RenderScript", String.format("sampling time: %s, count %s",
                    System.currentTimeMillis() - t, xys.size()));
            t = System.currentTimeMillis();
        }
        // Get the triangulation for these points
        List<Integer> trianglePrimitives = Triangulation.triangulate(xys);

        if (AppConfigUtils.isDebugMode()) {
            Log.i("RenderScript", String.format("triangulate time: %s",
                    System.currentTimeMillis() - t));
            t = System.currentTimeMillis();
        }


        // The mosaic is drawn at the working resolution, so the triangle vertices and the getPixel
        // lookups use the same coordinates.
        Bitmap tempBitmap = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), resized.getConfig());
        Canvas tempCanvas = new Canvas(tempBitmap);
        Paint polyPaint = new Paint();
        polyPaint.setAntiAlias(true);
        polyPaint.setStyle(Paint.Style.FILL);
        Path polyPath = new Path();

        // trianglePrimitives holds three point indices per triangle. For example, entries 3, 4 and
        // 5 are the second triangle. Every index is below the size of the original point list, so
        // xys.get never reaches the super-triangle points that triangulate appended.
        for (int i = 0; i < trianglePrimitives.size(); i += 3) {
            float t1x = xys.get(trianglePrimitives.get(i)).x;
            float t2x = xys.get(trianglePrimitives.get(i + 1)).x;
            float t3x = xys.get(trianglePrimitives.get(i + 2)).x;

            float t1y = xys.get(trianglePrimitives.get(i)).y;
            float t2y = xys.get(trianglePrimitives.get(i + 1)).y;
            float t3y = xys.get(trianglePrimitives.get(i + 2)).y;

            // A single Path is reused for all triangles, so rewind clears the previous triangle
            // before the next one is drawn.
            polyPath.rewind();
            polyPath.moveTo(t1x, t1y);
            polyPath.lineTo(t2x, t2y);
            polyPath.lineTo(t3x, t3y);

            polyPath.close();

            // fill with the colour at the triangle's centroid
            polyPaint.setColor(resized.getPixel((int)((t1x + t2x + t3x) / 3), (int)((t1y + t2y + t3y) / 3)));
            tempCanvas.drawPath(polyPath, polyPaint);
        }

        if (AppConfigUtils.isDebugMode()) {
            Log.i("RenderScript", String.format("draw time: %s",
                    System.currentTimeMillis() - t));
        }

        // Resized is recycled only when scaled, because with scale 1 it is the source bitmap itself.
        if (bitmapScale > 1) {
            // Enlarges the result back to the source size. For example, with scale 2, a 1000x800
            // source is processed at 500x400, and the canvas scale of 2 stretches tempBitmap back
            // to 1000x800.
            Bitmap scaled = Bitmap.createBitmap(sourceBitmap.bitmap.getWidth(), sourceBitmap.bitmap.getHeight(), sourceBitmap.bitmap.getConfig());
            Canvas canvas = new Canvas(scaled);
            canvas.scale(bitmapScale, bitmapScale);
            canvas.drawBitmap(tempBitmap,
                    0f, 0f, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            resized.recycle();
            tempBitmap.recycle();
            return scaled;
        }
        // At scale 1 the drawn bitmap is returned as it is, and the source bitmap is left
        // untouched.
        return tempBitmap;
    }

    /**
     * Sample points of the given image with the sampling script, plus 200 random points
     * and the four corners. Returns null if sampling fails.
     */
    public static List<Int2> samplePoints(Context context, Bitmap resized, int sampleCount, int width, int height)
    {
        // Every handle starts as null, so the finally block destroys only the objects that were
        // actually created before any failure.
        RenderScript mRS = null;
        SamplingScript mScript = null;
        Allocation in = null;
        Allocation alpha = null;
        Allocation count = null;
        Allocation indices = null;
        List<Int2> xys;

        try {
            mRS = RenderScript.create(context);
            mScript = new SamplingScript(mRS);

            // Initializing memory for the sample points
            in = Allocation.createFromBitmap(mRS, resized,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            alpha = Allocation.createFromBitmap(mRS, resized,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            count = Allocation.createTyped(mRS, new Type.Builder(mRS, Element.I32(mRS)).create());
            // The output buffer size shrinks as the sample count grows. For example, 1000x800
            // pixels with sampleCount 50 gives 800000 / 500 = 1600 slots, each one an x,y pair. A
            // sampleCount of 0 throws ArithmeticException here, and the catch block turns that
            // into a null result.
            int indexCount = width * height / (sampleCount * 10);
            indices = Allocation.createSized(mRS, Element.I32_2(mRS), indexCount);

            mScript.setScript(mScript);

            // Set scalars
            mScript.setSampleCount(sampleCount);

            // Set indices
            mScript.setAllocation(indices);

            // Do the sampling
            mScript.launch(in, alpha, count);
            // The script reports in count how many x,y pairs it wrote into indices.
            int[] countVal = new int[1];
            count.copyTo(countVal);

            int[] indicesVal = new int[indexCount * 2];
            indices.copyTo(indicesVal);

            // Create a plot set from the sampled points
            xys = new ArrayList<>();

            for (int i = 0; i < indicesVal.length; i += 2) {
                // Only the first count pairs are read, and the loop also stops at the buffer
                // length, so a count larger than indexCount still stays in bounds.
                if(i >= countVal[0] * 2)
                    break;
                int x = indicesVal[i];
                int y = indicesVal[i + 1];
                xys.add(new Int2(x,y));
            }

            // Sample some random points as well
            for (int i = 0; i < 200; i++) {
                // Random points spread triangles over areas where the sampler found few points.
                // Each coordinate lies in 0 up to but not including width or height.
                int x = (int)(Math.random() * width);
                int y = (int)(Math.random() * height);
                xys.add(new Int2(x, y));
            }

            // Add four corners
            xys.add(new Int2(0, 0));
            xys.add(new Int2(0, height));
            xys.add(new Int2(width, 0));
            xys.add(new Int2(width, height));
        } catch (Exception ex) {
            // Any failure yields null, which renderMosaic turns into a null bitmap.
            if (AppConfigUtils.isDebugMode())
                Log.e("RenderScript", "sampling error", ex);
            return null;
        }finally{
            if(mRS != null)
                mRS.destroy();
            if(mScript != null)
                mScript.destroy();
            if(in != null)
                in.destroy();
            if(alpha != null)
                alpha.destroy();
            if(count != null)
                count.destroy();
            if(indices != null)
                indices.destroy();
        }
        return xys;
    }
}
