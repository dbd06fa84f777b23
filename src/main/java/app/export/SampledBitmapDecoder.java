/*
 * Decodes an image entry's URI into a downsampled bitmap sized for the entry's dimensions and
 * packages it, with rotation and scale, as ImageData. The rotation is read from the URI first so
 * the target size can be swapped to match the stored pixel orientation. A missing or recycled
 * result raises BitmapException.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;

import bitmaps.BitmapUtils;
import app.main.AppContextHolder;
import image.crop.DecodedBitmap;
import image.crop.ImageData;
import app.capture2.ImageEntry;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
import app.util.Log;

public class SampledBitmapDecoder extends Transformation2<ImageEntry, ImageData> {
  @Override
  public ImageData apply(ImageEntry imageEntry) throws Exception {
    Context context = AppContextHolder.getAppContext();
    long time = System.currentTimeMillis();
    int rotation = BitmapUtils.readRotation(context, imageEntry.uri);
    int dstWidth = imageEntry.width;
    int dstHeight = imageEntry.height;
    // A quarter turn swaps the axes: an entry of 3000x4000 with rotation 90 asks the decoder for
    // 4000x3000.
    if (rotation == 90 || rotation == 270) {
      int t = dstHeight;
      dstHeight = dstWidth;
      dstWidth = t;
    }
    DecodedBitmap holder = BitmapUtils.decodeSampledBitmap(context, imageEntry.uri, dstWidth, dstHeight);
    Log.logInfo("LoadImageFunc", "decodeSampledBitmap cost: %s", System.currentTimeMillis() - time);
    Bitmap bitmap = holder.bitmap;
    if (bitmap != null && !bitmap.isRecycled()) {
      return new ImageData(imageEntry.uri, holder.bitmap, holder.rotation, rotation, holder.scale, holder.width, holder.height);
    } else {
      throw new BitmapException("bitmap null");
    }
  }

  /**
   * Returns RxJava's shared IO scheduler, which is meant for blocking work such as this decode.
   */
  public Scheduler getScheduler() {
    return Schedulers.io();
  }
}
