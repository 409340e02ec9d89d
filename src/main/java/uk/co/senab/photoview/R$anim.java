/*
 * Maps each animation resource name to its integer ID. Callers pass these IDs to Android's
 * animation and resource APIs, which load the animation defined under that name.
 */
package uk.co.senab.photoview;

public final class R$anim {
    public static int anim_down = 0x7f040000;
    public static int anim_left_in = 0x7f040001;
    public static int anim_left_out = 0x7f040002;
    public static int anim_right_in = 0x7f040003;
    public static int anim_right_out = 0x7f040004;
    public static int anim_up = 0x7f040005;
    public static int fade_in_gallery = 0x7f040006;
    public static int fade_out_gallery = 0x7f040007;
    public static int fadein = 0x7f040008;
    public static int fadeout = 0x7f040009;
}
