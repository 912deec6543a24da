/*
 * Floors each ambient temperature reading to an int and stores it in the weather model, writing
 * Integer.MAX_VALUE instead while the sensor reports unreliable accuracy. An update is sent to
 * EnvironmentSensorManager only when the floored value differs from the previous one.
 */
package mobi.cylerix.instaweather.managers;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import mobi.cylerix.instaweather.model.ModelFacade;

class SensorAmbientTemperatureEventListener implements SensorEventListener {

    private int mValue;
    /**
     * -1 is not SENSOR_STATUS_UNRELIABLE (0), so readings are stored until the first accuracy
     * report.
     */
    private int mAccuracy = -1;
    private boolean isChanged = false;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Flooring turns 21.7 into 21 and -0.5 into -1.
        int i = (int) Math.floor(event.values[0]);
        // mValue starts at 0, so a first reading that floors to 0 does not count as a change.
        if (i != this.mValue) {
            this.isChanged = true;
            this.mValue = i;
        } else {
            this.isChanged = false;
        }
        // The model is updated on every event; only the dispatch depends on the value changing.
        if (this.mAccuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            ModelFacade.getWeatherModel().setSensorTemperature(Integer.MAX_VALUE);
        } else {
            ModelFacade.getWeatherModel().setSensorTemperature(i);
        }
        if (this.isChanged) {
            EnvironmentSensorManager.dispatchUpdateEvent();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.mAccuracy = accuracy;
    }
}
