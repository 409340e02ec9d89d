/*
 * Holds two integer resource identifiers with consecutive values.
 */
package uk.co.senab.photoview;

public final class R$integer {
	public static int google_play_services_version = 2131296256;
	public static int num_cols = 2131296257;
}
