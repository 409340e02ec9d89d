/*
 * Holds the integer IDs of two boolean resources, which callers read through Resources.getBoolean.
 */
package uk.co.senab.photoview;

public final class R$bool {
    public static int ga_autoActivityTracking = 0x7f0c0000;
    public static int ga_reportUncaughtExceptions = 0x7f0c0001;
}
