package mobi.cylerix.photoweather.data.repository;

/**
 * Returns the condition mapped to a numeric code, or null if unmapped.
 */
public interface WorldWeatherOnlineWeatherCodeToWundergroundWeatherConditionRepository {

    String get(int code);

}
