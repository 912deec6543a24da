/*
 * Contract for the app's user options: first-run state, custom logo, sharing, hashtags, EXIF
 * reading, location saving, weather data source, units, and image format and size. Most options
 * are read and written through getter and setter pairs.
 */
package mobi.cylerix.photoweather.data.repository;

import mobi.cylerix.photoweather.domain.model.SystemUnit;
import mobi.cylerix.photoweather.domain.model.TemperatureUnit;
import mobi.cylerix.photoweather.domain.model.WeatherDataSourceType;
import mobi.cylerix.photoweather.domain.model.WindSpeedUnit;

public interface Settings {
    boolean isFirstRun();

    void setFirstRun(final boolean firstRun);

    String getCustomLogo();

    void setCustomLogo(final String path);

    /**
     * Read-only here: the interface declares no setter for this option, nor for
     * isSaveOriginalImage().
     */
    boolean flipHorizontal();

    boolean launchAppOnGallery();

    void setLaunchAppOnGallery(final boolean launch);

    boolean isCustomLogoEnabled();

    void setCustomLogoEnabled(final boolean enabled);

    /**
     * Write-only here: no matching getter is declared.
     */
    void setAutoSavePhoto(final boolean autoSave);

    boolean isWeatherShotLogoEnabled();

    /**
     * Setter for the value read by isWeatherShotLogoEnabled(); the two names differ in casing and
     * wording.
     */
    void setWeathershotLogo(final boolean tf);

    boolean isPWSEnabled();

    void setPWSEnabled(final boolean tf);

    boolean isBatchPushEnabled();

    void setBatchPushEnabled(final boolean tf);

    boolean isEnglishNamesOnly();

    void setEnglishNamesOnly(final boolean tf);

    boolean isSharingInHd();

    void setSharingInHd(final boolean tf);

    boolean isAddOwnHashtag();

    void setAddOwnHashtag(final boolean tf);

    String getOwnHashtagText();

    void setOwnHashtagText(final String hashtagText);

    boolean isAddApplicationNameHashtag();

    void setAddApplicationNameHashtag(final boolean tf);

    boolean isReadExifInformation();

    void setReadExifInformation(final boolean tf);

    boolean isSaveLocation();

    void setSaveLocation(final boolean tf);

    boolean isSaveOriginalImage();

    WeatherDataSourceType getWeatherDataSourceType();

    void setWeatherDataSourceType(final WeatherDataSourceType weatherDataSourceType);

    TemperatureUnit getTemperatureUnit();

    void setTemperatureUnit(final TemperatureUnit temperatureUnit);

    WindSpeedUnit getWindSpeedUnit();

    void setWindSpeedUnit(final WindSpeedUnit windSpeedUnit);

    /**
     * Read with getSystemUnits() and written with setSystemUnit(), whose name is singular.
     */
    SystemUnit getSystemUnits();

    void setSystemUnit(final SystemUnit systemUnit);

    int getFormatAndQuality();

    void setFormatAndQuality(final int formatAndQuality);

    int getImageSize();

    void setImageSize(final int imageSize);
}
