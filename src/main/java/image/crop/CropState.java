package image.crop;

import android.graphics.Rect;

import util.BitmapCompressor;

/**
 * The Rect is mutable even though the field is final, so copies must duplicate it.
 */
public class CropState
{
	public final Rect bounds;
	public final int borderWidth;
	public final boolean fixedAspect;
	public final int maxWidth, maxHeight;
	public final CropShape shape;
	public final boolean showGuides, showHandles;
	
	public CropState(Rect bounds,int borderWidth,boolean fixedAspect,int maxWidth,int maxHeight,
		boolean showGuides,boolean showHandles,CropShape shape)
	{
		this.bounds = bounds;
		this.borderWidth = borderWidth;
		this.fixedAspect = fixedAspect;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.shape = shape;
		this.showGuides = showGuides;
		this.showHandles = showHandles;
	}
	
	/**
	 * Bounds are copied into a new Rect, so changing one state's bounds leaves the other
	 * unchanged.
	 */
	public CropState(CropState copy)
	{
		this.bounds = new Rect(copy.bounds);
		this.borderWidth = copy.borderWidth;
		this.fixedAspect = copy.fixedAspect;
		this.maxWidth = copy.maxWidth;
		this.maxHeight = copy.maxHeight;
		this.shape = copy.shape;
		this.showGuides = copy.showGuides;
		this.showHandles = copy.showHandles;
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
		if (this.borderWidth == that.borderWidth)
		{
			if (this.fixedAspect == that.fixedAspect)
			{
				if (this.maxWidth == that.maxWidth)
				{
					if (this.maxHeight == that.maxHeight)
					{
						if (this.showGuides == that.showGuides)
						{
							if (this.showHandles == that.showHandles)
							{
								if (BitmapCompressor.areEqual(this.bounds,that.bounds))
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
	 * Hashes the same fields that equals compares. Null bounds and a null shape each contribute 0.
	 */
	@Override
	public int hashCode()
	{
		int result = 0;
		if (this.bounds != null)
		{
			result = this.bounds.hashCode();
		}
		result = 31 * result + this.borderWidth;
		result = 31 * result + (this.fixedAspect ? 1 : 0);
		result = 31 * result + this.maxWidth;
		result = 31 * result + this.maxHeight;
		result = 31 * result + (this.showGuides ? 1 : 0);
		result = 31 * result + (this.showHandles ? 1 : 0);
		result = 31 * result + (this.shape != null ? this.shape.hashCode() : 0);
		return result;
	}
}
