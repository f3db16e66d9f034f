/*
 * Robolectric tests of the Roulette activity, driven through its spin button, the shadow sensor
 * manager and the shadow toast. Clicking the button loads one chamber ("Whirr…"), after which each
 * press pulls the trigger, clicking through empty chambers until the loaded one fires and the
 * button reads "Spin" again. Accelerometer readings that change fast enough load the gun in the
 * same way as a tap. Without a sensor service, the activity opens the simulator preferences and
 * can still be played.
 */
package org.torletix.roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openintents.provider.Hardware;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouletteTest {

    /**
     * Returns null for the sensor service only, so the activity takes its no-sensor path while
     * every other service still comes from the real lookup.
     */
    public static class NoSensorRoulette extends Roulette {
        @Override
        public Object getSystemService(String name) {
            return SENSOR_SERVICE.equals(name) ? null : super.getSystemService(name);
        }
    }

    @Before
    public void giveSoundsMediaInfo() {
        // Gives every data source a default MediaInfo, so the shadow media player can handle
        // whatever sounds the activity plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The loaded chambers, as one "B" each. */
    private static String bullets(Roulette roulette) {
        // Strips every character except 'B', so "B" means exactly one loaded chamber and "" means
        // the gun is empty.
        return new String(roulette.chambers).replaceAll("[^B]", "");
    }

    @Test
    public void startsOnTheSpinButton() {
        Button spin = Robolectric.setupActivity(Roulette.class).findViewById(R.id.spin);
        assertEquals("Spin", spin.getText().toString());
        assertEquals(R.drawable.glassstopwebbutton23, shadowOf(spin.getBackground()).getCreatedFromResId());
    }

    @Test
    public void tapLoadsOneChamberAndTurnsTheButtonToPull() {
        Roulette roulette = Robolectric.setupActivity(Roulette.class);
        Button spin = roulette.findViewById(R.id.spin);
        spin.performClick();
        assertEquals("B", bullets(roulette));
        assertEquals("Whirr…", ShadowToast.getTextOfLatestToast());
        assertEquals("Pull", spin.getText().toString());
    }

    @Test
    public void pullsClickThroughEmptyChambersUntilTheLoadedOneBangs() {
        Roulette roulette = Robolectric.setupActivity(Roulette.class);
        Button spin = roulette.findViewById(R.id.spin);
        int chamber;
        // A bullet in chamber 0 bangs on the first pull with no clicks, so the test spins again
        // until a load lands later. For example, a bullet at index 2 gives "Click.", "Click.",
        // then "BANG!". Each bang empties the gun and restores "Spin", so the next pass starts
        // from a fresh spin.
        do { // until a load leaves empty chambers to click through first
            spin.performClick();
            assertEquals("B", bullets(roulette));
            chamber = new String(roulette.chambers).indexOf('B');
            for (int pull = 0; pull < chamber; pull++) {
                spin.performClick();
                assertEquals("Click.", ShadowToast.getTextOfLatestToast());
            }
            spin.performClick();
            assertEquals("BANG!", ShadowToast.getTextOfLatestToast());
            assertEquals("", bullets(roulette));
            assertEquals("Spin", spin.getText().toString());
        } while (chamber == 0);
    }

    private static void read(ShadowSensorManager sensors, Sensor sensor, float x, long waitMillis)
            throws InterruptedException {
        // Without the sleep, every reading would arrive inside the activity's minimum gap between
        // readings.
        Thread.sleep(waitMillis); // Roulette times readings on the real clock
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, 0, 0}).build());
    }

    @Test
    public void fastAccelerationChangeLoadsLikeATapUntilStopped() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ActivityController<Roulette> controller = Robolectric.buildActivity(Roulette.class).setup();
        Roulette roulette = controller.get();
        // setup() has already run onResume, so the listener is registered by this point.
        assertTrue(sensors.hasListener(roulette, accelerometer));

        read(sensors, accelerometer, 0, 150);
        // Sent 0 ms after the previous reading, so it is dropped; otherwise its jump from 0 to 500
        // would load the gun.
        read(sensors, accelerometer, 500, 0); // within 100 ms of the last reading: ignored
        // A change of 0 to 1, 150 ms after the last accepted reading, is too small to load.
        read(sensors, accelerometer, 1, 150); // a small change
        assertEquals("", bullets(roulette));
        // A change of 1 to 200 counts as fast and loads one chamber.
        read(sensors, accelerometer, 200, 150);
        assertEquals("B", bullets(roulette));

        // Pausing and stopping must remove the activity's listener from every sensor.
        controller.pause().stop();
        assertFalse(sensors.hasListener(roulette));
    }

    @Test
    public void withoutSensorServiceOpensSimulatorPreferencesAndStillPlays() {
        Roulette roulette = Robolectric.setupActivity(NoSensorRoulette.class);
        // The simulator preferences are opened as a view intent on the preferences content Uri.
        Intent preferences = shadowOf(roulette).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preferences.getAction());
        assertEquals(Hardware.Preferences.CONTENT_URI, preferences.getData());
        roulette.findViewById(R.id.spin).performClick();
        assertEquals("B", bullets(roulette));
    }
}
