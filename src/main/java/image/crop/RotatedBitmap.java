/*
 * Pairs a bitmap with the rotation that goes with it.
 */
package image.crop;

import android.graphics.Bitmap;

public final class RotatedBitmap
{
	public final Bitmap bitmap;
	public final int rotation;
	
	public RotatedBitmap(Bitmap bitmap,int rotation)
	{
		this.bitmap = bitmap;
		this.rotation = rotation;
	}
}
