/*
 * Base for the parcelable answer blocks. It stores the block's JSON text at construction and
 * writes only that string to a parcel. creator builds a Parcelable.Creator that parses the string
 * back through the subclass constructor. Subclasses must pass the JSONObject or JSONArray they
 * parse to super and expose the result of creator as CREATOR.
 */
package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;

import org.json.JSONException;

/**
 * A block of a Wunderground answer: it crosses a parcel as its JSON text and is read again from that text.
 */
abstract class JsonBlockVO implements Parcelable {

	interface Reader<T> {
		T read(String json) throws JSONException;
	}

	private final String json;

	JsonBlockVO(Object json) {
		// toString of a JSONObject or JSONArray yields JSON text that the subclass readers can
		// parse again.
		this.json = json.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(json);
	}

	/**
	 * A creator that reads the block again from its text; text that no longer parses gives null.
	 */
	static <T> Parcelable.Creator<T> creator(final Reader<T> reader, final IntFunction<T[]> arrays) {
		return new Parcelable.Creator<T>() {
			@Override
			public T createFromParcel(Parcel in) {
				try {
					// Reads the single string that writeToParcel wrote, so the write and read
					// sides must stay matched one to one.
					return reader.read(in.readString());
				} catch (JSONException e) {
					return null;
				}
			}

			@Override
			public T[] newArray(int size) {
				return arrays.apply(size);
			}
		};
	}
}
