/*
 * Keeps the session's location and date, with flags telling whether each was chosen by the user,
 * and can reset them all.
 */
package mobi.cylerix.photoweather.data.repository;

import java.util.Date;

public interface Session {
    boolean isLocationFromUser();

    void setLocationFromUser(final double latitude, final double longitude);

    boolean isDateFromUser();

    void setDateFromUser(final Date date);

    double getLatitude();

    double getLongitude();

    Date getDate();

    void restart();
}
