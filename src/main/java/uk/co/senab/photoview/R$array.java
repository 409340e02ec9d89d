/*
 * Holds the integer IDs of array resources, which Android resolves at run time through Resources
 * methods such as getStringArray. The names form one group per skin: each skin has a history,
 * offline and share availability array plus a skin-name array.
 */
package uk.co.senab.photoview;

public final class R$array {
    /**
     * All IDs share the 0x7f0d prefix. The low index is assigned by category before skin, so the
     * history arrays take 0x0000 to 0x0006, offline 0x0007 to 0x000d, share 0x000e to 0x0014 and
     * skin names 0x0015 to 0x001b. For example, fresh_delivery is 0x0001, 0x0008, 0x000f and
     * 0x0016.
     */
    public static int fresh_delivery_available_history = 0x7f0d0001;
    public static int fresh_delivery_available_offline = 0x7f0d0008;
    public static int fresh_delivery_available_share = 0x7f0d000f;
    public static int fresh_delivery_skin_name = 0x7f0d0016;
    public static int hot_and_chilli_available_history = 0x7f0d0002;
    public static int hot_and_chilli_available_offline = 0x7f0d0009;
    public static int hot_and_chilli_available_share = 0x7f0d0010;
    public static int hot_and_chilli_skin_name = 0x7f0d0017;
    public static int retro_available_history = 0x7f0d0006;
    public static int retro_available_offline = 0x7f0d000d;
    public static int retro_available_share = 0x7f0d0014;
    public static int retro_skin_name = 0x7f0d001b;
    public static int salt_and_pepper_available_history = 0x7f0d0003;
    public static int salt_and_pepper_available_offline = 0x7f0d000a;
    public static int salt_and_pepper_available_share = 0x7f0d0011;
    public static int salt_and_pepper_skin_name = 0x7f0d0018;
    public static int skin_available_history = 0x7f0d0000;
    public static int skin_available_offline = 0x7f0d0007;
    public static int skin_available_share = 0x7f0d000e;
    public static int skins_name = 0x7f0d0015;
    public static int spring_onion_available_history = 0x7f0d0004;
    public static int spring_onion_available_offline = 0x7f0d000b;
    public static int spring_onion_available_share = 0x7f0d0012;
    public static int spring_onion_skin_name = 0x7f0d0019;
    public static int vanilla_available_history = 0x7f0d0005;
    public static int vanilla_available_offline = 0x7f0d000c;
    public static int vanilla_available_share = 0x7f0d0013;
    public static int vanilla_skin_name = 0x7f0d001a;
}
