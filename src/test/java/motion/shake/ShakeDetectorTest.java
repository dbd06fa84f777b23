/*
 * Feeds ShakeDetector synthetic accelerometer bursts and counts how often its callback fires,
 * checking that the threshold taken from a Sensitivity level decides whether a strength counts as
 * a shake. The shakes field starts at zero in each test because JUnit makes a new instance per
 * test method.
 */
package motion.shake;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Shake to capture: the chosen sensitivity decides how hard a shake must be.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {
    private int shakes;

    @Test
    public void mediumSensitivityIgnoresLightMovementAndCatchesAHardShake() {
        ShakeDetector detector = new ShakeDetector(RuntimeEnvironment.getApplication(), () -> shakes++);
        detector.setThreshold(Sensitivity.MEDIUM.getThreshold());

        feed(detector, 0L, 15f);
        assertEquals(0, shakes);

        // This burst starts one second in, so its timestamps (1000 to 1350 ms) stay apart from the
        // first burst's (0 to 350 ms).
        feed(detector, 1_000_000_000L, 19f);
        assertEquals(1, shakes);
    }

    @Test
    public void lightSensitivityCatchesWhatMediumIgnores() {
        ShakeDetector detector = new ShakeDetector(RuntimeEnvironment.getApplication(), () -> shakes++);
        detector.setThreshold(Sensitivity.LIGHT.getThreshold());

        feed(detector, 0L, 15f);
        assertEquals(1, shakes);
    }

    /**
     * Eight readings 50 ms apart, all of the given strength.
     */
    private static void feed(ShakeDetector detector, long start, float strength) {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 8; i++) {
            detector.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(sensor)
                    .setValues(new float[]{strength, 0f, 0f})
                    .setTimestamp(start + i * 50_000_000L)
                    .build());
        }
    }
}
