package com.nineoldandroids;

/**
 * Gives the two integer resources consecutive fixed ids, 2131296256 and 2131296257.
 */
public final class R$integer {
	public static int google_play_services_version = 2131296256;
	public static int num_cols = 2131296257;
}
