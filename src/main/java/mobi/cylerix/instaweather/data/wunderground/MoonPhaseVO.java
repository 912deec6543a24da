/*
 * Reads nothing from the moon phase block. It only keeps the block's JSON text through
 * JsonBlockVO, so the block can be parcelled and rebuilt by CREATOR.
 */
package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "moon_phase" block of a Wunderground answer.
 */
public class MoonPhaseVO extends JsonBlockVO {

	public MoonPhaseVO(JSONObject moonPhase) throws JSONException {
		super(moonPhase);
	}

	public static final Parcelable.Creator<MoonPhaseVO> CREATOR = creator(json -> new MoonPhaseVO(new JSONObject(json)), MoonPhaseVO[]::new);
}
