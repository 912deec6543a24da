/*
 * Lists five wind speed units, KTS, MPH, KPH, MPS and BEAUFORT, each bound at construction to an
 * Android string resource id that getId returns unchanged.
 */
package mobi.cylerix.photoweather.domain.model;

import mobi.cylerix.photoweather.R;

public enum WindSpeedUnit {
    KTS(R.string.wind_speed_unit_kts),
    MPH(R.string.wind_speed_unit_mph),
    KPH(R.string.wind_speed_unit_km),
    MPS(R.string.wind_speed_unit_m),
    BEAUFORT(R.string.wind_speed_unit_beaufort),;

    private final int id;

    WindSpeedUnit(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
