/*
 * Implements Settings on top of the app's default SharedPreferences. Some keys are literal strings
 * and others come from string resources through the context. Numbers and enums are stored as
 * decimal text: sizes and quality as their own value, enums as their ordinal. Readers parse this
 * text back with toInt and index into values(). Every write uses apply(), so the new value is
 * visible to later reads at once while the disk write finishes in the background.
 */
package mobi.cylerix.photoweather.presentation.ui.activities

import android.content.Context
import android.preference.PreferenceManager

import mobi.cylerix.commonandroid.logger.Logcat
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.data.repository.Settings
import mobi.cylerix.photoweather.domain.model.SystemUnit
import mobi.cylerix.photoweather.domain.model.TemperatureUnit
import mobi.cylerix.photoweather.domain.model.WeatherDataSourceType
import mobi.cylerix.photoweather.domain.model.WindSpeedUnit

class SettingsImpl(private val context: Context) : Settings {

    /**
     * Fetched once per instance; every getter and setter shares this one preference file, so other
     * users of the default file see the same values.
     */
    private val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

    override fun flipHorizontal(): Boolean =
            sharedPref.getBoolean("key_flip_horizontal", false)

    /**
     * A key that has never been written reads as enabled.
     */
    override fun isPWSEnabled(): Boolean =
            sharedPref.getBoolean("key_pws_enabled", true)

    override fun setPWSEnabled(value: Boolean) {
        sharedPref.edit().putBoolean("key_pws_enabled", value).apply()
    }

    override fun isAddOwnHashtag(): Boolean =
            sharedPref.getBoolean("key_add_own_hashtag_switcher", false)

    override fun setAddOwnHashtag(value: Boolean) {
        sharedPref.edit().putBoolean("key_add_own_hashtag_switcher", value).apply()
    }

    /**
     * Returns an empty string until a value is stored.
     */
    override fun getOwnHashtagText(): String =
            sharedPref.getString("key_add_own_hashtag_text_picker", "")

    override fun setOwnHashtagText(value: String?) {
        // Passing null to putString removes the key, so getOwnHashtagText then returns the empty
        // default again.
        sharedPref.edit().putString("key_add_own_hashtag_text_picker", value).apply()
    }

    override fun isAddApplicationNameHashtag(): Boolean =
            sharedPref.getBoolean("key_add_application_name_hashtag", true)


    override fun setAddApplicationNameHashtag(enabled: Boolean) {
        sharedPref.edit().putBoolean("key_add_application_name_hashtag", enabled).apply()
    }

    /**
     * The value is stored as text, so it is parsed on each read: unset gives 2048, and a stored
     * "1024" gives 1024. Text that is not a number makes toInt throw NumberFormatException.
     */
    override fun getImageSize(): Int {
        val defaultImageSize = "2048"
        return sharedPref.getString("image_sizing_key", defaultImageSize).toInt()
    }

    override fun setImageSize(value: Int) {
        // Stored as a string because it is read back with getString
        sharedPref.edit().putString("image_sizing_key", value.toString()).apply()
    }


    /**
     * Parsed the same way as the image size, with a default of 70 when unset.
     */
    override fun getFormatAndQuality(): Int {
        val defaultFormatAndQuality = "70"
        val storedValue = sharedPref.getString("format_and_quality_key", defaultFormatAndQuality)
        return storedValue.toInt()
    }

    override fun setFormatAndQuality(value: Int) {
        sharedPref.edit().putString("format_and_quality_key", value.toString()).apply()
    }

    override fun setCustomLogoEnabled(enabled: Boolean) {
        // The key comes from a string resource, so this setter and isCustomLogoEnabled use the
        // same name.
        val key = context.getString(R.string.key_custom_logo_switcher)
        sharedPref.edit().putBoolean(key, enabled).apply()
    }

    override fun setCustomLogo(uri: String?) {
        val key = context.getString(R.string.key_custom_logo_chooser)
        // A null uri removes the key, and getCustomLogo then falls back to the empty string.
        sharedPref.edit().putString(key, uri).apply()
    }

    override fun getCustomLogo(): String {
        val key = context.getString(R.string.key_custom_logo_chooser)
        return sharedPref.getString(key, "")
    }

    override fun isCustomLogoEnabled(): Boolean {
        val key = context.getString(R.string.key_custom_logo_switcher)
        return sharedPref.getBoolean(key, false)
    }

    override fun isEnglishNamesOnly(): Boolean {
        val key = context.getString(R.string.key_english_names_only)
        return sharedPref.getBoolean(key, false)
    }

    override fun setEnglishNamesOnly(enabled: Boolean) {
        Logcat.DEBUG.log(this, "Not implemented.")
    }

    override fun isReadExifInformation(): Boolean {
        val key = context.getString(R.string.key_read_exif_information)
        return sharedPref.getBoolean(key, false)
    }

    override fun setReadExifInformation(enabled: Boolean) {
        Logcat.DEBUG.log(this, "Not implemented.")
    }

    override fun getTemperatureUnit(): TemperatureUnit {
        val key = context.getString(R.string.key_temperature_unit)
        val valueFromPrefs = sharedPref.getString(key, "0").toInt()
        // The stored text is an ordinal: the default "0" picks the first constant. An index at or
        // past the number of constants throws ArrayIndexOutOfBoundsException.
        return TemperatureUnit.values()[valueFromPrefs]
    }

    override fun setTemperatureUnit(unit: TemperatureUnit) {
        Logcat.DEBUG.log(this, "Not implemented.")
    }

    override fun getSystemUnits(): SystemUnit {
        val key = context.getString(R.string.key_system_unit)
        // Decoded the same way as the temperature unit: the default "0" picks the first SystemUnit
        // constant.
        val valueFromPrefs = sharedPref.getString(key, "0").toInt()
        return SystemUnit.values()[valueFromPrefs]
    }

    override fun setSystemUnit(unit: SystemUnit) {
        Logcat.DEBUG.log(this, "Not implemented.")
    }

    override fun getWindSpeedUnit(): WindSpeedUnit {
        val key = context.getString(R.string.key_wind_speed_unit)
        // The default "2" picks the third WindSpeedUnit constant.
        val valueFromPrefs = sharedPref.getString(key, "2").toInt()
        return WindSpeedUnit.values()[valueFromPrefs]
    }

    override fun setWindSpeedUnit(unit: WindSpeedUnit) {
        val key = context.getString(R.string.key_wind_speed_unit)
        // Writes the ordinal as text, matching the decoding in getWindSpeedUnit, so a unit written
        // here reads back as the same constant. Reordering the enum constants would change what
        // already stored values mean.
        sharedPref.edit().putString(key, unit.ordinal.toString()).apply()
    }

    override fun isSaveLocation(): Boolean {
        val key = context.getString(R.string.key_save_location)
        return sharedPref.getBoolean(key, true)
    }

    override fun setSaveLocation(enabled: Boolean) {
        Logcat.DEBUG.log(this, "Not implemented.")
    }

    override fun isSharingInHd(): Boolean {
        val key = context.getString(R.string.key_sharing_in_hd)
        // Defaults to true when unset.
        return sharedPref.getBoolean(key, true)
    }

    override fun setSharingInHd(enabled: Boolean) {
        val key = context.getString(R.string.key_sharing_in_hd)
        sharedPref.edit().putBoolean(key, enabled).apply()
    }

    override fun isWeatherShotLogoEnabled(): Boolean {
        val key = context.getString(R.string.key_weathershot_logo)
        return sharedPref.getBoolean(key, false)
    }

    override fun setWeathershotLogo(enabled: Boolean) {
        val key = context.getString(R.string.key_weathershot_logo)
        sharedPref.edit().putBoolean(key, enabled).apply()
    }


    override fun isSaveOriginalImage(): Boolean {
        // Reads the same resource key that setAutoSavePhoto writes, so the two methods form a pair
        // even though their names differ.
        val key = context.getString(R.string.key_auto_save_photo)
        return sharedPref.getBoolean(key, false)

    }

    override fun setAutoSavePhoto(enabled: Boolean) {
        val key = context.getString(R.string.key_auto_save_photo)
        sharedPref.edit().putBoolean(key, enabled).apply()
    }


    override fun isBatchPushEnabled(): Boolean {
        return true
    }

    override fun setBatchPushEnabled(enabled: Boolean) {
        Logcat.DEBUG.log(this, "Not implemented.")
    }

    override fun getWeatherDataSourceType(): WeatherDataSourceType {
        // The default is DARK_SKY's ordinal written as text, so a fresh install resolves to
        // DARK_SKY.
        val defaultWeatherSource = WeatherDataSourceType.DARK_SKY.ordinal.toString()
        val positionNumber = sharedPref.getString("weather_data_source_type", defaultWeatherSource)

        return WeatherDataSourceType.values()[positionNumber.toInt()]
    }

    override fun setWeatherDataSourceType(value: WeatherDataSourceType) {
        // Stored as ordinal text to match the parsing in getWeatherDataSourceType.
        sharedPref.edit().putString("weather_data_source_type", value.ordinal.toString()).apply()
    }

    /**
     * Reads true until setFirstRun(false) has been stored.
     */
    override fun isFirstRun(): Boolean = sharedPref.getBoolean(context.getString(R.string.key_first_run), true)

    override fun setFirstRun(firstRun: Boolean) {
        sharedPref.edit().putBoolean(context.getString(R.string.key_first_run), firstRun).apply()
    }

    /**
     * Defaults to true when unset.
     */
    override fun launchAppOnGallery(): Boolean = sharedPref.getBoolean(context.getString(R.string.key_launch_app_on_gallery), true)

    override fun setLaunchAppOnGallery(value: Boolean) {
        sharedPref.edit().putBoolean(context.getString(R.string.key_launch_app_on_gallery), value).apply()
    }
}
