package uk.drameza.panicbuttonpro.extensions;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.util.Log;

public final class LightSensor_ extends LightSensor {
    private Context context_;

    private LightSensor_(Context context) {
        context_ = context;
        init_();
    }

    public static LightSensor_ getInstance_(Context context) {
        return new LightSensor_(context);
    }

    private void init_() {
        // Must be set before afterInjection, which looks up the sensor through it.
        sensorManager = ((SensorManager) context_.getSystemService(Context.SENSOR_SERVICE));
        context = context_;
        // Only an Activity context populates activity; afterInjection reads the preferences
        // through context, which any Context populates.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("LightSensor_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
        afterInjection();
    }

    /**
     * Stops listening on the old context's sensor manager, then reruns the injection. The caller
     * starts the sensor again on the new one.
     */
    public void rebind(Context context) {
        stop();
        context_ = context;
        init_();
    }

}
