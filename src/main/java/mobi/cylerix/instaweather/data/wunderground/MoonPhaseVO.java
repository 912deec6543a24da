package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "moon_phase" block of a Wunderground answer.
 */
public class MoonPhaseVO extends JsonBlockVO {

	private int percentIlluminated, ageOfMoon;

	public MoonPhaseVO(JSONObject moonPhase) throws JSONException {
		super(moonPhase);
		percentIlluminated = WundergroundWeatherVO.getIntFromString(moonPhase, "percentIlluminated");
		ageOfMoon = WundergroundWeatherVO.getIntFromString(moonPhase, "ageOfMoon");
	}

	public int getPercentIlluminated() {
		return percentIlluminated;
	}

	public int getAgeOfMoon() {
		return ageOfMoon;
	}

	public static final Parcelable.Creator<MoonPhaseVO> CREATOR = creator(json -> new MoonPhaseVO(new JSONObject(json)), MoonPhaseVO[]::new);
}
