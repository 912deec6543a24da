/*
 * Writes and reads the place box through mp4parser's AbstractBox. The content is a 16-bit byte
 * length, a 16-bit language code, then the UTF-8 place text. The coordinate constructor formats
 * the place through ISO6709; the empty constructor is for parsing, where _parseDetails fills in
 * the text.
 */
package mobi.cylerix.instaweather.mp4parser.boxes;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import com.googlecode.mp4parser.AbstractBox;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import mobi.cylerix.instaweather.mp4parser.iso6709.ISO6709;

/**
 * The "©xyz" box of a video's user data: where it was taken, as an ISO 6709 string preceded by
 * its length and a language code.
 */
public class XyzBox extends AbstractBox {

	public static final String TYPE = "\u00a9xyz";
	private static final int LANGUAGE = 0x15c7;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private String mLocation = "";

	public XyzBox() {
		super(TYPE);
	}

	public XyzBox(double latitude, double longitude, double altitude) {
		super(TYPE);
		mLocation = new ISO6709(latitude, longitude, altitude).toString();
	}

	@Override
	protected long getContentSize() {
		// Four bytes for the two 16-bit fields plus the text's UTF-8 byte count, e.g.
		// "+52.2297+021.0122+100.000/" is 26 bytes, so 30 in all.
		return 4 + mLocation.getBytes(UTF8).length;
	}

	@Override
	protected void getContent(ByteBuffer byteBuffer) {
		byte[] location = mLocation.getBytes(UTF8);
		// The length is in bytes, not characters, matching getContentSize.
		IsoTypeWriter.writeUInt16(byteBuffer, location.length);
		IsoTypeWriter.writeUInt16(byteBuffer, LANGUAGE);
		byteBuffer.put(location);
	}

	@Override
	protected void _parseDetails(ByteBuffer content) {
		int length = IsoTypeReader.readUInt16(content);
		// The language code is read only to move past it.
		IsoTypeReader.readUInt16(content);
		byte[] location = new byte[length];
		content.get(location);
		mLocation = new String(location, UTF8);
	}

	@Override
	public String toString() {
		return "XyzBox[" + mLocation + "]";
	}
}
