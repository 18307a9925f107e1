/*
 * Watches the device light sensor and posts each reading, with its dark and light thresholds, to
 * the default EventBus as a LightSensorEvent. afterInjection picks the sensor and sets thresholds
 * from its maximum range or a stored maximum, and start and stop register and unregister the
 * listener. A reading above maxValue is saved to default preferences and recalibrates the
 * thresholds, so maxValue only grows while the object lives.
 */
package uk.drameza.panicbuttonpro.extensions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.util.Log;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;

import uk.drameza.panicbuttonpro.extensions.events.LightSensorEvent;

@EBean
public class LightSensor implements SensorEventListener {
    private EventBus Bus = EventBus.getDefault();
    private static final String TAG = "LightSensor";
    /**
     * Preference key for the largest reading seen, read back when the sensor reports no range.
     */
    private String PREF_MAX_LIGHTSENSOR_VALUE = "PREF_MAX_LIGHTSENSOR_VALUE";
    /**
     * Value the thresholds are based on: the sensor range at first, then any higher reading.
     */
    private float maxValue;
    /**
     * The first event after start() registers the listener is dropped.
     */
    private boolean ignoreFirstValue = true;

    @RootContext
    protected Activity activity;

    @RootContext
    protected Context context;

    @SystemService
    protected SensorManager sensorManager;

    /**
     * A reading above lightValue counts as light and one below darkValue as dark; with 50 and 51,
     * a reading of 50.5 is neither.
     */
    public float lightValue;
    public float darkValue;
    protected SharedPreferences prefs;
    protected Sensor lightSensor;

    @AfterInject
    protected void afterInjection() {
        // Without a light sensor the thresholds stay zero and start and stop do nothing, since
        // both check lightSensor for null.
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (lightSensor == null) {
            Log.d(TAG, "No light sensor!");
        } else {
            setSensorRange();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(!ignoreFirstValue) {
            float value = event.values[0];
            // Example: with maxValue 100, a reading of 300 is stored and gives darkValue 150 and
            // lightValue 151.
            if(maxValue < value) {
                prefs.edit().putFloat(PREF_MAX_LIGHTSENSOR_VALUE, value).apply();
                calibrateSensor(value);
            }
            Bus.post(new LightSensorEvent(value).dark(darkValue).light(lightValue));
        } else {
            ignoreFirstValue = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG, sensor.toString() + " accuracy=" + accuracy);
    }

    public void stop() {
        if (lightSensor != null) sensorManager.unregisterListener(this, lightSensor);
    }

    public void start() {
        if (lightSensor != null) {
            // The first reading after each start is dropped.
            ignoreFirstValue = true;
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    /**
     * Halves the value for the dark threshold and puts light one unit above it, e.g. 40 gives 20
     * and 21.
     */
    private void calibrateSensor(float value) {
        darkValue = value / 2f;
        lightValue = 1 + darkValue;
        maxValue = value;
    }

    // Set the dark/light thresholds from the sensor's reported maximum range
    private void setSensorRange() {
        float value = lightSensor.getMaximumRange();
        maxValue = value;

        // In the binary case a reading of 0 is below darkValue 1, so dark, and 1 is above
        // lightValue 0, so light.
        if (value == 1.0){
            // Binary sensor: no usable ambient range
            lightValue = 0.0f;
            darkValue = 1.0f;
        } else if (value == 0){
            // No range reported: fall back to the highest value seen so far
            float savedValue = prefs.getFloat(PREF_MAX_LIGHTSENSOR_VALUE, 0.0f);
            if(savedValue != 0) {

                calibrateSensor(savedValue);
            } else {
                // With both thresholds at zero, the first positive reading exceeds maxValue 0 and
                // triggers calibration.
                darkValue = lightValue = 0.0f;
            }
        } else {
            // The lux range supported by the sensor
            darkValue = value / 2f;
            lightValue = 1 + darkValue;
        }
    }

}
