/*
 * Holds integer ids for three XML resources, one static field each.
 */
package uk.co.senab.photoview;

public final class R$xml
{

    public static int appwidget_info_2x2 = 2131034112;
    public static int appwidget_info_3x3 = 2131034113;
    public static int language_converter = 2131034114;
}
