/*
 * Carries a decoded bitmap with its rotation, scale and size; the two-argument constructor uses
 * scale 1 and takes the size from the bitmap itself.
 */
package image.crop;

import android.graphics.Bitmap;

public final class DecodedBitmap
{
	public final Bitmap bitmap;
	public final int rotation;
	public final float scale;
	public final int width;
	public final int height;
	
	public DecodedBitmap(Bitmap bitmap,int rotation)
	{
		this(bitmap,rotation,1.0F,bitmap.getWidth(),bitmap.getHeight());
	}
	
	public DecodedBitmap(Bitmap bitmap,int rotation,float scale,int width,int height)
	{
		this.bitmap = bitmap;
		this.rotation = rotation;
		this.scale = scale;
		this.width = width;
		this.height = height;
	}
}
