/*
 * Shake sensitivity levels, each holding an acceleration threshold; MEDIUM's value is the
 * detector's starting threshold.
 */
package motion.shake;

public enum Sensitivity
{
	LIGHT(9),
	MEDIUM(12),
	HARD(15);
	
	public int threshold;
	
	private Sensitivity(int threshold)
	{
		this.threshold = threshold;
	}
	
	public static Sensitivity[] all()
	{
		return new Sensitivity[]{
				LIGHT,
				MEDIUM,
				HARD
		};
	}
	
	public static int defaultThreshold()
	{
		return MEDIUM.getThreshold();
	}
	
	public int getThreshold()
	{
		return this.threshold;
	}
}
