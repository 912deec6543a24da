/*
 * Pairs Celsius and Fahrenheit each with an Android string resource id, fixed at construction and
 * returned unchanged by getId.
 */
package mobi.cylerix.photoweather.domain.model;

import mobi.cylerix.photoweather.R;

public enum TemperatureUnit {
    CELSIUS(R.string.temperature_unit_celsius),
    FAHRENHEIT(R.string.temperature_unit_fahrenheit);

    private final int id;

    TemperatureUnit(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
