/*
 * Keeps the latest reading of the device's light sensor. getInstance hands out one shared object;
 * start registers it as a sensor listener, and from then on onSensorChanged overwrites lux with
 * each reading, which getLux returns. Readers see only the last value, with 0 before any event
 * arrives.
 */
package zhwl.com.simplsale1.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 光线传感器：start 后持续记录最新的光照强度（lux），扫码前用它决定是否打开补光。
 * 整个应用共用一个实例，只注册一次监听。
 */
public class LightSensorManager implements SensorEventListener {
    private static LightSensorManager instance;
    /**
     * 最近一次读到的光照强度，尚未读到时为 0
     */
    public float lux;
    /**
     * Set only by a successful registerListener, so a start that found no service or no sensor can
     * be tried again later.
     */
    public boolean started;

    public static synchronized LightSensorManager getInstance() {
        if (instance == null) {
            instance = new LightSensorManager();
        }
        return instance;
    }

    /**
     * 开始监听；设备没有光线传感器时不做任何事，getLux 一直为 0
     */
    public void start(Context context) {
        if (started) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor == null) {
            return;
        }
        // registerListener returns false when registration fails, which leaves started false.
        started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public float getLux() {
        return lux;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only light readings are taken; for this sensor type values[0] holds the illuminance in
        // lux.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            lux = event.values[0];
        }
    }

    /**
     * Accuracy changes do not affect the stored value.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
