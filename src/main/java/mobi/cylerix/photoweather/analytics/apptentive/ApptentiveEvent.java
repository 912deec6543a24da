/*
 * Holds one Apptentive event. It has a required, unchangeable name and a map of custom attributes
 * that callers add to with putCustomAttribute.
 */
package mobi.cylerix.photoweather.analytics.apptentive;

import java.util.HashMap;
import java.util.Map;

public class ApptentiveEvent {

    private final String name;
    private final Map<String, Object> attributeMap = new HashMap<>();

    public ApptentiveEvent(String name) {
        if (name == null) {
            throw new NullPointerException("name must not be null");
        }
        this.name = name;
    }

    public void putCustomAttribute(String key, Object value) {
        // Entries with a null key are ignored. A null value is stored as given, and putting an
        // existing key again replaces its value.
        if (key != null) {
            this.attributeMap.put(key, value);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * This is the map the event owns, not a copy.
     */
    public Map<String, Object> getAttributeMap() {
        return attributeMap;
    }

    @Override
    public String toString() {
        return "ApptentiveEvent{" +
                "name='" + name + '\'' +
                ", attributeMap=" + attributeMap +
                '}';
    }

}
