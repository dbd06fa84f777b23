package image.crop;

/**
 * Size limits of the crop window: the window itself in view pixels, the cropped result in image
 * pixels. Read by app.crop2.CropBox.setLimitsFrom.
 */
public final class CropOptions
{
	public float minCropWindowWidth, minCropWindowHeight;
	public int minCropResultWidth, minCropResultHeight;
	public int maxCropResultWidth, maxCropResultHeight;
	
	public CropOptions(float minCropWindowSize)
	{
		this.minCropWindowWidth = minCropWindowSize;
		this.minCropWindowHeight = minCropWindowSize;
		this.minCropResultWidth = 40;
		this.minCropResultHeight = 40;
		this.maxCropResultWidth = 99999;
		this.maxCropResultHeight = 99999;
	}
}
