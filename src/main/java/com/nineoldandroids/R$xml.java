/*
 * Gives the three XML resources consecutive fixed ids, 2131034112 to 2131034114.
 */
package com.nineoldandroids;

public final class R$xml {
	public static int appwidget_info_2x2 = 2131034112;

	public static int appwidget_info_3x3 = 2131034113;

	public static int language_converter = 2131034114;
}
