/*
 * Treats null and zero-length text as empty; text of only spaces is not empty.
 */
package mobi.cylerix.photoweather.util;

public final class Text {

	private Text() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
