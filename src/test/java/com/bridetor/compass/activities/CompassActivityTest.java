/*
 * Robolectric tests for the compass screen. Accelerometer and magnetometer readings must set the
 * degree text to the azimuth, and no sensors must show zero with a message. An IP location lookup
 * must turn the needle towards the qibla and reveal the kabe view. Lookup tests point the
 * activity's Retrofit at a MockWebServer before setup and wait until LocalServer has delivered a
 * callback; a failed response leaves the angle at zero.
 */
package com.bridetor.compass.activities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bridetor.compass.R;
import com.peltetia.secondnumberapps.LocalServer;

import lib.admanager.compass.CompassConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // The application turns the lookup on; only the lookup tests want it.
        CompassConfig.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        CompassConfig.instance = null;
        server.shutdown();
    }

    @Test
    public void readingsTurnTheDegreeTextToTheirAzimuth() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Added before the activity is built, so it can find both sensors during setup.
        shadow.addSensor(accelerometer);
        shadow.addSensor(magnetometer);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();

        // Lying flat with magnetic north along -x: the top of the phone points east.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-30f, 0f, -40f}).build());

        // The status text stays empty when sensors are present and no lookup ran.
        assertEquals("90°", activity.degreeText.getText().toString());
        assertEquals("", activity.text.getText().toString());
    }

    @Test
    public void withoutSensorsTheMessageShows() {
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();

        // With no sensors, the angle is never moved from zero.
        assertEquals("0°", activity.degreeText.getText().toString());
        // The text is the city name (empty here), then a space and the message, matching "London "
        // plus the message in the lookup test.
        assertEquals(" " + activity.getString(R.string.compass_no_sensor), activity.text.getText().toString());
    }

    @Test
    public void ipLookupTurnsTheNeedleTowardsTheQibla() throws Exception {
        // Only the lat, lon and city fields are served.
        server.enqueue(new MockResponse().setBody("{\"lat\":51.5074,\"lon\":-0.1278,\"city\":\"London\"}"));
        CompassActivity activity = lookUp();

        // London's qibla is 119 degrees east of north.
        assertEquals("-119°", activity.degreeText.getText().toString());
        // Without sensors, the lookup's city is joined to the no-sensor message.
        assertEquals("London " + activity.getString(R.string.compass_no_sensor), activity.text.getText().toString());
        assertEquals(View.VISIBLE, activity.kabeView.getVisibility());
        // The lookup asks for /json on the server's base URL.
        assertEquals("/json", server.takeRequest().getPath());
    }

    @Test
    public void failedLookupKeepsTheAngleZero() throws Exception {
        // The body is valid, but the 500 status must keep it from being used.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"lat\":51.5,\"lon\":-0.1,\"city\":\"London\"}"));
        CompassActivity activity = lookUp();

        assertEquals("0°", activity.degreeText.getText().toString());
        assertNotEquals(View.VISIBLE, activity.kabeView.getVisibility());
    }

    private CompassActivity lookUp() throws InterruptedException {
        // Config must be set before the activity is created, since setUp cleared it.
        CompassConfig.instance = new CompassConfig();
        CompassConfig.instance.ipLocation = true;
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class);
        // Retrofit is injected before setup, so the lookup made during setup goes to the mock
        // server.
        controller.get().retrofit = LocalServer.retrofit(server);
        controller.setup();
        // LocalServer.retrofit reset the counter to zero, so any delivery, success or error, ends
        // the wait.
        LocalServer.idleUntil(() -> LocalServer.delivered.get() > 0);
        return controller.get();
    }
}
