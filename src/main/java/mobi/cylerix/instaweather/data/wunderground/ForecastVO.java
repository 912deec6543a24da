/*
 * Keeps the raw forecast block for parcelling and parses only its simpleforecast member into a
 * SimpleForecastVO. Without that member getSimpleForecast returns null, so callers must check it
 * before reading days.
 */
package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "forecast" block of a Wunderground answer; the skins read its day by day part.
 */
public class ForecastVO extends JsonBlockVO {

	private SimpleForecastVO simpleForecast;

	public ForecastVO(JSONObject forecast) throws JSONException {
		super(forecast);
		if (forecast.has("simpleforecast")) {
			simpleForecast = new SimpleForecastVO(forecast.getJSONObject("simpleforecast"));
		}
	}

	public SimpleForecastVO getSimpleForecast() {
		return simpleForecast;
	}

	public static final Parcelable.Creator<ForecastVO> CREATOR = creator(json -> new ForecastVO(new JSONObject(json)), ForecastVO[]::new);
}
