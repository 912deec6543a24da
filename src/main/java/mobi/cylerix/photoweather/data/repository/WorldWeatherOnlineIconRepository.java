package mobi.cylerix.photoweather.data.repository;

/**
 * Maps a numeric weather code to an icon asset path for a given icon style.
 */
public interface WorldWeatherOnlineIconRepository {

    String getWeatherIcon(String iconStyle, Integer weatherCode);

}
