/*
 * Gives the two boolean resources consecutive fixed ids, 2131492864 and 2131492865.
 */
package com.nineoldandroids;

public final class R$bool {
	public static int ga_autoActivityTracking = 2131492864;
	public static int ga_reportUncaughtExceptions = 2131492865;
}
