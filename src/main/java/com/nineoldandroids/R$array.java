/*
 * Gives each array resource a fixed integer id. The fields are listed by name, but the ids are
 * grouped by kind: available_history, then available_offline, then available_share, then the name
 * lists, with seven ids in each group.
 */
package com.nineoldandroids;

public final class R$array {
	public static int fresh_delivery_available_history = 2131558401;
	public static int fresh_delivery_available_offline = 2131558408;
	public static int fresh_delivery_available_share = 2131558415;
	public static int fresh_delivery_skin_name = 2131558422;
	public static int hot_and_chilli_available_history = 2131558402;
	public static int hot_and_chilli_available_offline = 2131558409;
	public static int hot_and_chilli_available_share = 2131558416;
	public static int hot_and_chilli_skin_name = 2131558423;
	public static int retro_available_history = 2131558406;
	public static int retro_available_offline = 2131558413;
	public static int retro_available_share = 2131558420;
	public static int retro_skin_name = 2131558427;
	public static int salt_and_pepper_available_history = 2131558403;
	public static int salt_and_pepper_available_offline = 2131558410;
	public static int salt_and_pepper_available_share = 2131558417;
	public static int salt_and_pepper_skin_name = 2131558424;
	/**
	 * skin_available_history takes the first id, 2131558400. Each group runs in the same order:
	 * the skin_ or skins_ entry, then fresh_delivery, hot_and_chilli, salt_and_pepper,
	 * spring_onion, vanilla and retro. So one set's four ids sit seven apart, for example retro at
	 * 2131558406, 2131558413, 2131558420 and 2131558427.
	 */
	public static int skin_available_history = 2131558400;
	public static int skin_available_offline = 2131558407;
	public static int skin_available_share = 2131558414;
	public static int skins_name = 2131558421;
	public static int spring_onion_available_history = 2131558404;
	public static int spring_onion_available_offline = 2131558411;
	public static int spring_onion_available_share = 2131558418;
	public static int spring_onion_skin_name = 2131558425;
	public static int vanilla_available_history = 2131558405;
	public static int vanilla_available_offline = 2131558412;
	public static int vanilla_available_share = 2131558419;
	public static int vanilla_skin_name = 2131558426;
}
