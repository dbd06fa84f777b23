/*
 * Detects shakes from the default accelerometer and notifies a listener. Each sensor event is
 * marked as above or below a threshold on its acceleration magnitude and appended to a sliding
 * window of recent samples. When the window spans long enough and most of its samples are above
 * threshold, it is emptied and the listener is called. start finds and registers the sensor and
 * stop unregisters it; a destroying stop also drops the sensor manager, so any later start returns
 * false.
 */
package motion.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import app.util.SdkVersion;

public class ShakeDetector implements SensorEventListener
{
	/**
	 * Starts as the raw MEDIUM value, 12, whereas setThreshold stores the given value times 1.5
	 * rounded up, e.g. 12 becomes 18.
	 */
	public int threshold = Sensitivity.defaultThreshold();
	public final SampleWindow window = new SampleWindow();
	public SensorManager sensorManager;
	public Sensor sensor;
	public boolean started;
	public ShakeListener listener = null;
	
	public ShakeDetector(Context context,ShakeListener listener)
	{
		this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		this.listener = listener;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor,int accuracy)
	{
	
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		boolean exceedsThreshold = this.exceedsThreshold(event);
		long timestamp = event.timestamp;
		this.window.add(timestamp,exceedsThreshold);
		if (this.window.isShaking())
		{
			// Cleared before notifying, so the next shake must fill a fresh window; anything the
			// listener throws is caught and dropped, so sensor handling carries on.
			this.window.clear();
			try
			{
				this.listener.onShake();
			}
			catch (Throwable ignored)
			{
			
			}
		}
	}
	
	public final boolean exceedsThreshold(SensorEvent event)
	{
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Compares the squared magnitude to the squared threshold, which avoids a square root;
		// with threshold 18 the vector must be longer than 18, i.e. squared above 324.
		return (double)(x * x + y * y + z * z) > (this.threshold * this.threshold);
	}
	
	public boolean isStarted()
	{
		return this.started;
	}
	
	public final void register()
	{
		this.started = true;
		if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.S))
		{
			this.sensorManager.registerListener(this,this.sensor,SensorManager.SENSOR_DELAY_UI);
		}
		else
		{
			this.sensorManager.registerListener(this,this.sensor,SensorManager.SENSOR_DELAY_FASTEST);
		}
	}
	
	public void setThreshold(int threshold)
	{
		this.threshold = (int)Math.ceil(threshold * 1.5F);
	}
	
	public boolean start()
	{
		if (this.sensorManager == null)
		{
			return false;
		}
		else if (this.sensor != null)
		{
			this.register();
			return true;
		}
		// Looked up only while no sensor is cached, so a device without an accelerometer is
		// checked again on each start and reports false.
		this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (this.sensor != null)
		{
			this.register();
		}
		return this.sensor != null;
	}
	
	public void stop(boolean isDestroy)
	{
		if (this.sensor != null)
		{
			this.window.clear();
			this.sensorManager.unregisterListener(this,this.sensor);
			// A non-destroying stop keeps the sensor so that start can re-register it, and leaves
			// started unchanged.
			if (isDestroy)
			{
				this.started = false;
				this.sensorManager = null;
				this.sensor = null;
			}
		}
	}
	
	public static class Sample
	{
		public long timestamp;
		public boolean aboveThreshold;
		public Sample next;
	}
	
	/**
	 * Free list chained through Sample.next; recycled samples are handed out again before any new
	 * one is allocated.
	 */
	public static class SamplePool
	{
		public Sample head;
		
		public Sample obtain()
		{
			Sample head = this.head;
			if (head == null)
			{
				return new Sample();
			}
			this.head = head.next;
			return head;
		}
		
		public void recycle(Sample sample)
		{
			sample.next = this.head;
			this.head = sample;
		}
	}
	
	public static class SampleWindow
	{
		public final SamplePool pool = new SamplePool();
		public Sample head;
		public Sample tail;
		public int size;
		public int shakeCount;
		// durations in nanoseconds
		private static final long MAX_WINDOW_SIZE = 500000000;
		private static final long MIN_WINDOW_DURATION = MAX_WINDOW_SIZE / 2;
		
		public void add(long timestamp,boolean aboveThreshold)
		{
			this.trimOld(timestamp - MAX_WINDOW_SIZE);
			Sample sample = this.pool.obtain();
			sample.timestamp = timestamp;
			sample.aboveThreshold = aboveThreshold;
			sample.next = null;
			Sample tail = this.tail;
			if (tail != null)
			{
				tail.next = sample;
			}
			this.tail = sample;
			if (this.head == null)
			{
				this.head = sample;
			}
			this.size++;
			if (aboveThreshold)
			{
				this.shakeCount++;
			}
		}
		
		public void clear()
		{
			for (; ; )
			{
				Sample sample = this.head;
				if (sample == null)
				{
					break;
				}
				this.head = sample.next;
				this.pool.recycle(sample);
			}
			this.tail = null;
			this.size = 0;
			this.shakeCount = 0;
		}
		
		/**
		 * The shift sum is floor(size/2) + floor(size/4), so 8 samples need 6 above threshold and
		 * 7 need 4.
		 */
		public boolean isShaking()
		{
			// long enough window and at least three quarters of the samples above threshold
			return this.tail != null && this.head != null && this.tail.timestamp - this.head.timestamp >= MIN_WINDOW_DURATION && this.shakeCount >= (this.size >> 1) + (this.size >> 2);
		}
		
		public void trimOld(long startTime)
		{
			// Drops samples older than startTime from the head but never takes the window below 3
			// samples, adjusting shakeCount and size for each sample removed.
			while (this.size >= 4)
			{
				Sample sample = this.head;
				if (sample == null || startTime - sample.timestamp <= 0)
				{
					break;
				}
				if (sample.aboveThreshold)
				{
					this.shakeCount--;
				}
				this.size--;
				this.head = sample.next;
				if (this.head == null)
				{
					this.tail = null;
				}
				this.pool.recycle(sample);
			}
		}
	}
	
	public interface ShakeListener
	{
		void onShake();
	}
}
