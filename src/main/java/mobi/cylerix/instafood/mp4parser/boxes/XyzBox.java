/*
 * Keeps a location string in an MP4 box of type ©xyz. The string is either given directly or built
 * from latitude and longitude through ISO6709's degrees format. getContent writes a four-byte
 * prefix (a zero, the string length and two fixed bytes) and then the string. _parseDetails reads
 * the same layout back. getContentSize must agree with what getContent writes.
 */
package mobi.cylerix.instafood.mp4parser.boxes;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import com.googlecode.mp4parser.AbstractBox;

import java.nio.ByteBuffer;

import mobi.cylerix.instafood.mp4parser.iso6709.ISO6709;

public class XyzBox extends AbstractBox {
    public static final String TYPE = "©xyz";
    private String location;

    public XyzBox(String location) {
        super(TYPE);
        this.location = location;
    }

    public XyzBox(double latitude, double longitude, double altitude) {
        super(TYPE);

        // Only latitude and longitude reach the formatter, so the stored text comes from those two
        // values.
        this.location = toISO6709(latitude, longitude, altitude);
    }

    private String toISO6709(double latitude, double longitude, double altitude) {
        ISO6709 iso6709 = new ISO6709(latitude, longitude);
        return iso6709.getString(ISO6709.FORMAT_DEGREES, 4);
    }

    // 4 byte (full box)
    @Override
    protected long getContentSize() {
        // Four prefix bytes plus one per character, e.g. a 20-character location gives 24.
        return location.length() + 4;
    }

    @Override
    protected void getContent(ByteBuffer byteBuffer) {
        byteBuffer.put((byte) 0);
        // The length takes a single unsigned byte, so it only fits for locations of up to 255
        // characters.
        IsoTypeWriter.writeUInt8(byteBuffer, location.length());
        IsoTypeWriter.writeUInt8(byteBuffer, 21);
        IsoTypeWriter.writeUInt8(byteBuffer, 199);
        byteBuffer.put(location.getBytes());
    }

    @Override
    protected void _parseDetails(ByteBuffer byteBuffer) {
        // Reads the four prefix bytes (zero, length, then a two-byte pair); the string of that
        // length follows them.
        IsoTypeReader.readUInt8(byteBuffer);            // 1 byte
        int length = IsoTypeReader.readUInt8(byteBuffer);
        // Skips the two bytes that getContent writes as 21 and 199.
        IsoTypeReader.readUInt16(byteBuffer);

        location = IsoTypeReader.readString(byteBuffer, length);
    }
}
