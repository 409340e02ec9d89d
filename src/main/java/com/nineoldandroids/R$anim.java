/*
 * Names ten animation resources by fixed integer ids, which run one apart from 2130968576 for
 * anim_down to 2130968585 for fadeout in the order the fields are listed.
 */
package com.nineoldandroids;

public final class R$anim {
	public static int anim_down = 2130968576;
	public static int anim_left_in = 2130968577;
	public static int anim_left_out = 2130968578;
	public static int anim_right_in = 2130968579;
	public static int anim_right_out = 2130968580;
	public static int anim_up = 2130968581;
	public static int fade_in_gallery = 2130968582;
	public static int fade_out_gallery = 2130968583;
	public static int fadein = 2130968584;
	public static int fadeout = 2130968585;
}
