/*
 * Typed read access to keyed settings: each getter returns the value for a key as a boolean,
 * double, long or string, taken from fetched values or from the map passed to setDefaults.
 */
package mobi.cylerix.photoweather.config;

import java.util.List;
import java.util.Map;

/**
 * Remote settings with local defaults. fetch() asks for fresh values and then tells every observer
 * in getObserverList(), which callers add to and remove from directly.
 */
public interface RemoteConfig {

    List<Observer> getObserverList();

    void setDefaults(Map<String, Object> map);

    void fetch();

    boolean getBoolean(String key);

    double getDouble(String key);

    long getLong(String key);

    String getString(String key);

    interface Observer {
        void onRemoteConfigFetched();
    }
}
