/*
 * A SensorEventListener that keeps the latest accelerometer and magnetometer readings. Once both
 * exist, it turns them into an azimuth. Each new azimuth moves the old one to lastAzimuth and
 * calls refresh, which hands both values and noSensor to listener. The constructor does not
 * register this listener with the SensorManager.
 */
package lib.admanager.compass.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer and magnetic-field readings into an azimuth in degrees (0..360) and hands
 * it, with the previous one, to the listener.
 */
public class CompassSensor implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /** True when either sensor is missing: no readings will come. */
    public boolean noSensor;
    public CompassListener listener;
    public float lastAzimuth;
    public float azimuth;
    public float[] gravity;
    public float[] geomagnetic;

    public interface CompassListener {
        void onCompassChanged(float previousAzimuth, float azimuth, boolean noSensor);
    }

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        noSensor = accelerometer == null || magnetometer == null;
    }

    /** Hands the stored values to the listener once. */
    public void refresh() {
        // With no listener nothing is sent, but the values stay for the next call.
        if (listener != null) {
            listener.onCompassChanged(lastAzimuth, azimuth, noSensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies are kept because the event's value array belongs to the event, not to this
            // listener.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9];
        // Until both readings exist, or while getRotationMatrix fails (for example in free fall),
        // nothing is stored or reported.
        if (gravity == null || geomagnetic == null
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        lastAzimuth = azimuth;
        // orientation[0] is in radians from -pi to pi. For example, -pi/2 gives -90 degrees;
        // adding 360 gives 270, and mod 360 keeps 270. An angle of 45 stays 45.
        azimuth = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        refresh();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
