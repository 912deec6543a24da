/*
 * Static holder of the system SensorManager and of three fixed listeners, for ambient temperature,
 * pressure and relative humidity. registerSensors fetches the manager when needed and registers
 * only the listeners that the settings enable. unregisterSensors and release detach all three. The
 * package-visible dispatchUpdateEvent broadcasts through BroadcastManager, so BroadcastManager
 * must already be initialized when a listener calls it.
 */
package mobi.cylerix.instaweather.managers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import mobi.cylerix.instaweather.events.EnvironmentSensorChangedEvent;
import mobi.cylerix.instaweather.settings.Settings;

/**
 * The device's temperature, pressure and humidity sensors; each enabled one writes its reading into
 * the weather model, and a changed reading is broadcast as EnvironmentSensorChangedEvent.
 */
public class EnvironmentSensorManager
{
	private static SensorManager sSensorManager;
	/**
	 * Each listener is created once and reused, so unregistering with the same object detaches it
	 * whenever it was registered.
	 */
	private static final SensorEventListener sTemperatureListener = new SensorAmbientTemperatureEventListener();
	private static final SensorEventListener sPressureListener = new SensorPressureEventListener();
	private static final SensorEventListener sHumidityListener = new SensorHumidityEventListener();

	public static void initializeWithContext(Context context)
	{
		sSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
	}

	private static Sensor getSensor(int type)
	{
		// Returns null when the manager has not been fetched yet or the device lacks that sensor
		// type, so the has checks answer false before initializeWithContext.
		return sSensorManager == null ? null : sSensorManager.getDefaultSensor(type);
	}

	public static boolean hasAmbientTemperatureSensor()
	{
		return getSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null;
	}

	public static boolean hasPressureSensor()
	{
		return getSensor(Sensor.TYPE_PRESSURE) != null;
	}

	public static boolean hasHumiditySensor()
	{
		return getSensor(Sensor.TYPE_RELATIVE_HUMIDITY) != null;
	}

	public static boolean hasAnySensor()
	{
		return hasAmbientTemperatureSensor() || hasPressureSensor() || hasHumiditySensor();
	}

	private static void register(SensorEventListener listener, int type)
	{
		Sensor sensor = getSensor(type);
		// When the sensor is absent nothing is registered and no error is raised.
		if(sensor != null)
			sSensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	private static void unregister(SensorEventListener listener)
	{
		// Does nothing when the manager was never fetched.
		if(sSensorManager != null)
			sSensorManager.unregisterListener(listener);
	}

	public static void registerTemperatureSensor()
	{
		register(sTemperatureListener, Sensor.TYPE_AMBIENT_TEMPERATURE);
	}

	public static void unregisterTemperatureSensor()
	{
		unregister(sTemperatureListener);
	}

	public static void registerPressureSensor()
	{
		register(sPressureListener, Sensor.TYPE_PRESSURE);
	}

	public static void unregisterPressureSensor()
	{
		unregister(sPressureListener);
	}

	public static void registerHumiditySensor()
	{
		register(sHumidityListener, Sensor.TYPE_RELATIVE_HUMIDITY);
	}

	public static void unregisterHumiditySensor()
	{
		unregister(sHumidityListener);
	}

	/**
	 * Registers the sensors that the settings enable.
	 */
	public static void registerSensors(Context context)
	{
		// Fetches the manager when it is missing, so registerSensors works without an earlier
		// initializeWithContext call.
		if(sSensorManager == null)
			initializeWithContext(context);
		if(Settings.isEnvironmentTemperatureSensorEnabled())
			registerTemperatureSensor();
		if(Settings.isEnvironmentPressureSensorEnabled())
			registerPressureSensor();
		if(Settings.isEnvironmentHumiditySensorEnabled())
			registerHumiditySensor();
	}

	public static void unregisterSensors()
	{
		// Detaches all three listeners whatever the settings say.
		unregisterTemperatureSensor();
		unregisterPressureSensor();
		unregisterHumiditySensor();
	}

	public static void release()
	{
		unregisterSensors();
	}

	static void dispatchUpdateEvent()
	{
		BroadcastManager.sendBroadcast(new EnvironmentSensorChangedEvent());
	}
}
