/*
 * Result of loading an image from a Uri: either the bitmap with its sample size, rotation in
 * degrees, scale and size, or the error that stopped loading.
 */
package image.crop;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageData
{
	public final Uri uri;
	public final Bitmap bitmap;
	public final int width,height;
	public final float scale;
	public final Exception error;
	public final int degrees;
	public final int sampleSize;
	
	public ImageData(Uri uri,Bitmap bitmap,int sampleSize,int degreesRotated,float scale,int imageWidth,int imageHeight)
	{
		this.uri = uri;
		this.bitmap = bitmap;
		this.width = imageWidth;
		this.height = imageHeight;
		this.scale = scale;
		this.error = null;
		this.degrees = degreesRotated;
		this.sampleSize = sampleSize;
	}
	
	/**
	 * Error result: the bitmap is null and every number is zero, so callers check error before
	 * using them.
	 */
	public ImageData(Uri uri,Exception error)
	{
		this.uri = uri;
		this.bitmap = null;
		this.width = this.height = 0;
		this.scale = 0;
		this.error = error;
		this.degrees = 0;
		this.sampleSize = 0;
	}
}
