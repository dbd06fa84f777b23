/*
 * Holds one snapshot of crop settings (rectangle, rotation, aspect-ratio lock and ratio, flips and
 * shape) and compares snapshots by value.
 */
package image.crop;

import android.graphics.Rect;

import java.util.Objects;

public class CropState
{
	/**
	 * The first constructor keeps the caller's Rect object, so later changes to that Rect show
	 * through this state; only the copy constructor takes its own Rect.
	 */
	public final Rect rect;
	public final int rotation;
	public final boolean fixAspectRatio;
	public final int aspectRatioX, aspectRatioY;
	public final CropShape shape;
	public final boolean flipX, flipY;
	
	public CropState(Rect rect,int rotation,boolean fixAspectRatio,int aspectRatioX,int aspectRatioY,
		boolean flipX,boolean flipY,CropShape shape)
	{
		this.rect = rect;
		this.rotation = rotation;
		this.fixAspectRatio = fixAspectRatio;
		this.aspectRatioX = aspectRatioX;
		this.aspectRatioY = aspectRatioY;
		this.shape = shape;
		this.flipX = flipX;
		this.flipY = flipY;
	}
	
	/**
	 * The rect is copied into a new Rect, so changing one state's rect leaves the other
	 * unchanged.
	 */
	public CropState(CropState copy)
	{
		this.rect = new Rect(copy.rect);
		this.rotation = copy.rotation;
		this.fixAspectRatio = copy.fixAspectRatio;
		this.aspectRatioX = copy.aspectRatioX;
		this.aspectRatioY = copy.aspectRatioY;
		this.shape = copy.shape;
		this.flipX = copy.flipX;
		this.flipY = copy.flipY;
	}
	
	@Override
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (other == null || this.getClass() != other.getClass())
		{
			return false;
		}
		CropState that = (CropState)other;
		// Every field must match; shapes compare by identity, which suffices for enum constants,
		// and Objects.equals lets two null rects match.
		if (this.rotation == that.rotation)
		{
			if (this.fixAspectRatio == that.fixAspectRatio)
			{
				if (this.aspectRatioX == that.aspectRatioX)
				{
					if (this.aspectRatioY == that.aspectRatioY)
					{
						if (this.flipX == that.flipX)
						{
							if (this.flipY == that.flipY)
							{
								if (Objects.equals(this.rect,that.rect))
								{
									return this.shape == that.shape;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Hashes the same fields that equals compares. A null rect and a null shape each contribute 0.
	 */
	@Override
	public int hashCode()
	{
		int result = 0;
		if (this.rect != null)
		{
			result = this.rect.hashCode();
		}
		// Example with a null rect: result starts at 0, so rotation 90 makes it 90 before the
		// remaining fields are folded in.
		result = 31 * result + this.rotation;
		result = 31 * result + (this.fixAspectRatio ? 1 : 0);
		result = 31 * result + this.aspectRatioX;
		result = 31 * result + this.aspectRatioY;
		result = 31 * result + (this.flipX ? 1 : 0);
		result = 31 * result + (this.flipY ? 1 : 0);
		result = 31 * result + (this.shape != null ? this.shape.hashCode() : 0);
		return result;
	}
}
