package mobi.cylerix.instafood.mp4parser.iso6709;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A point written as an ISO 6709 string, such as "+37.7800-122.4000/" (what a phone's recorder
 * stores in a video), "+3746.80-12224.00/" or "+374648-1222400+012.5/".
 * Latitude has 2 degree digits and longitude 3; two more digits each give minutes, then seconds.
 * The fraction belongs to the last unit written. Altitude and a CRS part are accepted and skipped.
 */
public class ISO6709 {
    /** getString format: decimal degrees, ±DD.DDDD±DDD.DDDD/ */
    public static final int FORMAT_DEGREES = 1;
    /** getString format: degrees and decimal minutes, ±DDMM.MM±DDDMM.MM/ */
    public static final int FORMAT_DEGREES_MINUTES = 2;
    /** getString format: degrees, minutes and decimal seconds, ±DDMMSS.S±DDDMMSS.S/ */
    public static final int FORMAT_DEGREES_MINUTES_SECONDS = 3;

    private static final Pattern PATTERN = Pattern.compile(
            "([+-])(\\d{2}(?:\\d{2}){0,2})(\\.\\d+)?([+-])(\\d{3}(?:\\d{2}){0,2})(\\.\\d+)?"
            + "(?:[+-]\\d+(?:\\.\\d+)?)?(?:CRS[^/]*)?/?");

    private final double latitude;
    private final double longitude;

    public ISO6709(double latitude, double longitude) {
        if (Double.isNaN(latitude) || Math.abs(latitude) > 90 || Double.isNaN(longitude) || Math.abs(longitude) > 180) {
            throw new IllegalArgumentException("Coordinates out of range: " + latitude + ", " + longitude);
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Parses an ISO 6709 string. Throws IllegalArgumentException when it is null, not in the form
     * or out of range.
     */
    public ISO6709(String iso6709) {
        if (iso6709 == null) {
            throw new IllegalArgumentException("No ISO 6709 string");
        }
        Matcher matcher = PATTERN.matcher(iso6709.trim());
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Not an ISO 6709 string: " + iso6709);
        }
        latitude = parse(matcher.group(1), matcher.group(2), matcher.group(3), 2, 90);
        longitude = parse(matcher.group(4), matcher.group(5), matcher.group(6), 3, 180);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Writes the point in the given format (FORMAT_*) with the given number of fraction digits on
     * the last unit, ending in "/". getString(1, 4) gives "+37.7800-122.4000/".
     */
    public String getString(int format, int fractionDigits) {
        if (format < FORMAT_DEGREES || format > FORMAT_DEGREES_MINUTES_SECONDS || fractionDigits < 0 || fractionDigits > 9) {
            throw new IllegalArgumentException("Unknown format " + format + "/" + fractionDigits);
        }
        return format(latitude, 2, format, fractionDigits) + format(longitude, 3, format, fractionDigits) + "/";
    }

    private static double parse(String sign, String digits, String fraction, int degreeDigits, int max) {
        int units = (digits.length() - degreeDigits) / 2;
        double value = Integer.parseInt(digits.substring(0, degreeDigits));
        double divisor = 1;
        for (int i = 0; i < units; i++) {
            int part = Integer.parseInt(digits.substring(degreeDigits + 2 * i, degreeDigits + 2 * i + 2));
            if (part >= 60) {
                throw new IllegalArgumentException("Minutes or seconds out of range: " + digits);
            }
            divisor *= 60;
            value += part / divisor;
        }
        if (fraction != null) {
            value += Double.parseDouble("0" + fraction) / divisor;
        }
        if (value > max) {
            throw new IllegalArgumentException("Coordinate out of range: " + digits);
        }
        return "-".equals(sign) ? -value : value;
    }

    private static String format(double value, int degreeDigits, int format, int fractionDigits) {
        long scale = (long) Math.pow(10, fractionDigits);
        long perDegree = format == FORMAT_DEGREES ? 1 : format == FORMAT_DEGREES_MINUTES ? 60 : 3600;
        long total = Math.round(Math.abs(value) * perDegree * scale);
        long whole = total / scale;

        StringBuilder builder = new StringBuilder(value < 0 && total != 0 ? "-" : "+");
        builder.append(String.format(Locale.US, "%0" + degreeDigits + "d", whole / perDegree));
        if (format == FORMAT_DEGREES_MINUTES) {
            builder.append(String.format(Locale.US, "%02d", whole % 60));
        } else if (format == FORMAT_DEGREES_MINUTES_SECONDS) {
            builder.append(String.format(Locale.US, "%02d%02d", whole % 3600 / 60, whole % 60));
        }
        if (fractionDigits > 0) {
            builder.append('.').append(String.format(Locale.US, "%0" + fractionDigits + "d", total % scale));
        }
        return builder.toString();
    }
}
